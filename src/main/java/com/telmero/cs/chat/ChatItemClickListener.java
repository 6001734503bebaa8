/*
 * Opens the chat for a tapped chat-list row, reading that row's ChatList entry from the activity's
 * items list by the clicked position.
 */
package com.telmero.cs.chat;

import android.view.View;
import android.widget.AdapterView;

import com.telmero.cs.socket.ChatList;

final class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final ChatListActivity activity;

	ChatItemClickListener(ChatListActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		ChatList item = (ChatList) this.activity.items
				.get(paramInt);
		// The type goes over as an int, where 1 and 2 are the single-chat and group-chat values
		// checked in ChatSocketCallback.
		ChatListActivity.openChat(item.getChatid(), item.getChatname(), item.getType().intValue(), this.activity);
	}
}
