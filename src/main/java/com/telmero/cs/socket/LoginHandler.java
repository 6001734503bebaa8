/*
 * Handles the login reply: a success body becomes the client's currentUser, which login() polls
 * for, and any other reply detaches SocketReader's socket.
 */
package com.telmero.cs.socket;

import com.telmero.cs.util.JsonUtil;

import org.json.JSONObject;

final class LoginHandler extends MessageHandler {

	final SocketClient client;

	LoginHandler(SocketClient client) {
		this.client = client;
	}

	@Override
	public final void onMessage(SocketMsg message) {
		JSONObject json = message.getBodyJson();

		if (json != null && JsonUtil.isSuccess(json)) {
			client.currentUser = ChatUser.fromJson(json);
		} else {
			SocketReader.getInstance().setSocket(null);
		}
	}
}
