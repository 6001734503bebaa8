/*
 * Fetches the user behind a single-chat row off the UI thread, then loads that user's avatar into
 * the row's image view, with default_avatar_single as the fallback. The tag check relies on
 * ChatListAdapter, which tags the view with the chat id before it starts this task.
 */
package com.telmero.cs.chat;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.telmero.cs.R;
import com.telmero.cs.socket.ChatList;
import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.util.NetProvider;

final class LoadUserAvatarTask extends AsyncTask {
	final ChatListAdapter adapter;
	private final ChatList chat;
	private final ImageView avatarView;

	LoadUserAvatarTask(ChatListAdapter adapter, ChatList chat, ImageView avatarView) {
		this.adapter = adapter;
		this.chat = chat;
		this.avatarView = avatarView;
	}

	protected final Object doInBackground(Object[] paramArrayList) {
		// The fetch uses the row's chat id and name and may return null, which onPostExecute
		// ignores.
		ChatUser user = ChatUser.fetch(new Long(chat.getChatid()), chat.getChatname());
		return user;
	}

	protected final void onPostExecute(Object paramObject) {
		ChatUser user = (ChatUser) paramObject;
		super.onPostExecute(user);

		// A null user, or a row that now shows another chat, leaves the view's current image in
		// place.
		if(user!=null && chat.getChatid().equals(this.avatarView.getTag())){
			NetProvider.loadAvatarWithResource(
					user.getAvatarId(), this.adapter.context, this.avatarView,
					R.drawable.default_avatar_single);
		}
		
	}
}
