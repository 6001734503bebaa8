/*
 * Sends one socket message with command 1342189831 and a body naming the open chat's id as gc_id.
 */
package com.telmero.cs.chat;

import com.telmero.cs.socket.SocketClient;
import com.telmero.cs.socket.SocketMsg;

final class RefreshGroupRunnable implements Runnable {
	final ChatActivity activity;

	RefreshGroupRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		int cmd = 1342189831;

		String body = "{gc_id:'" + activity.chatId + "'}";
		SocketMsg msg = new SocketMsg(cmd, body);
		SocketClient.getInstance().send(msg);
	}
}
