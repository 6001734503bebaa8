/*
 * Fetches the user of a single chat by the activity's chatId and chatName off the UI thread, then
 * appends the result to the activity's memberList.
 */
package com.telmero.cs.chat;

import android.os.AsyncTask;

import com.telmero.cs.socket.ChatUser;

final class LoadUserTask extends AsyncTask {
	final ChatUserActivity activity;

	LoadUserTask(ChatUserActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] paramArrayList) {
		ChatUser user = ChatUser.fetch(new Long(this.activity.chatId), this.activity.chatName);
		return user;
	}

	protected final void onPostExecute(Object paramObject) {
		ChatUser result = (ChatUser)paramObject;
		super.onPostExecute(result);
		this.activity.memberList.add(result);
	}
}
