/*
 * Any message posted here, whatever it carries, refreshes the main tab's unread count and then
 * reloads the chat list without a progress dialog.
 */
package com.telmero.cs.chat;

import android.os.Handler;
import android.os.Message;

import com.telmero.cs.start.MainTabActivity;

final class ChatListRefreshHandler extends Handler {
	final ChatListActivity activity;

	ChatListRefreshHandler(ChatListActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		MainTabActivity.instance.loadUnreadCount();
		this.activity.loadChats(false);
	}
}
