/*
 * On a member-list reply, it first hands the message to ChatNotifier. It then looks up the cached
 * GroupInfo for the open chat id and, if one exists, adds its users to the member list and
 * refreshes the adapter.
 */
package com.telmero.cs.chat;

import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.GroupInfo;
import com.telmero.cs.socket.MessageHandler;
import com.telmero.cs.socket.SocketMsg;

final class UserListCallback extends MessageHandler {
	final ChatUserActivity activity;

	UserListCallback(ChatUserActivity activity) {
		super((byte) 0);
		this.activity = activity;
	}

	@Override
	public final void onMessage(SocketMsg msg) {
		ChatNotifier.dispatchMessage(msg);
		GroupInfo groupInfo = GroupInfo.getCached(activity.chatId );
		if(groupInfo!=null){
			// Users are appended to whatever memberList already holds.
			this.activity.memberList.addAll(groupInfo.getUsers());
			this.activity.adapter.notifyDataSetChanged();
		}
		
	}
}
