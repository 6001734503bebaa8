/*
 * Loads up to 100 stored records of the open chat, newest first, and shows them oldest first. The
 * query runs in onPreExecute on the UI thread. doInBackground walks the results backwards,
 * converting each one to a ChatMessage. onPostExecute then replaces the activity's messages with
 * them and sets the title.
 */
package com.telmero.cs.chat;

import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.telmero.cs.socket.ChatRecord;

import java.util.ArrayList;
import java.util.List;

final class LoadRecordsTask extends AsyncTask {
	final ChatActivity activity;
	List records = null;
	private final List loaded = new ArrayList();

	LoadRecordsTask(ChatActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] paramArrayList) {
		// Walking from the last index down reverses the newest-first query; for example, records
		// [t3, t2, t1] become messages [t1, t2, t3]. An empty result returns at once.
		for (int i = this.records.size() - 1;; i = -1 + i) {
			if (i < 0)
				return null;
				ChatRecord record = (ChatRecord) this.records.get(i);
				this.loaded.add(record.toMessage());
		}
	}

	protected final void onPostExecute(Object paramObject) {
		super.onPostExecute(paramObject);
		// The list is cleared and refilled on the UI thread, so the adapter never lays out a list
		// that changed under it.
		this.activity.messages.clear();
		this.activity.messages.addAll(this.loaded);
		this.activity.adapter.notifyDataSetChanged();
		this.activity.titleView.setText(this.activity.chatName);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if(this.activity.chatType==1){
			// Single chats select records with no group id whose sender is chatId parsed as a
			// long; group chats match gcid, quoted by sqlEscapeString.
			records = this.activity.database.queryList(ChatRecord.class,
					"gcid is null and sender="+Long.parseLong(String.valueOf(this.activity.chatId).trim())+" order by sendtime desc", "100");
		}else{
			records = this.activity.database.queryList(ChatRecord.class,
					"gcid="+DatabaseUtils.sqlEscapeString(String.valueOf(this.activity.chatId))+" order by sendtime desc", "100");
		}
	}
}
