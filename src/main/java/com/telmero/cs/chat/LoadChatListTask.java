package com.telmero.cs.chat;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telmero.cs.socket.ChatList;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.NetProvider;

import java.util.List;

/**
 * Loads up to 100 chats, most recently updated first, into the activity's item list.
 */
final class LoadChatListTask extends AsyncTask {
	private ProgressDialog progressDialog;
	final ChatListActivity activity;
	private final boolean showProgress;
	private List chats;

	LoadChatListTask(ChatListActivity activity, boolean showDialog) {
		this.activity = activity;
		this.showProgress = showDialog;
	}

	protected final Object doInBackground(Object[] paramArrayList) {
		ContactsDao database = new ContactsDao();
		chats = database
				.queryList(ChatList.class, "1=1 order by updatetime desc", "100");
		return null;
	}

	protected final void onPostExecute(Object paramObject) {
		super.onPostExecute(paramObject);
		// The list is cleared and refilled in place on the UI thread, so the adapter keeps the same list
		// reference and never lays out a list that changed under it.
		this.activity.items.clear();
		this.activity.items.addAll(chats);
		this.activity.adapter.notifyDataSetChanged();
		// progressDialog exists only when showProgress is true, so dismiss is guarded by the same
		// flag.
		if(showProgress){
			progressDialog.dismiss();
		}
	}

	protected final void onPreExecute() {
		// The dialog is shown before the background query starts.
		if(showProgress){
			this.progressDialog = NetProvider.showProgressDialog(this.activity, "加载中");
		}
		super.onPreExecute();
	}
}
