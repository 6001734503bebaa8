/*
 * Runs activity.requestContacts off the main thread and hands the reply to onContactsLoaded on the
 * main thread. The loading flag brackets the run, so listeners do not start a second task.
 */
package com.telmero.cs.user;

import android.os.AsyncTask;

import org.json.JSONObject;

/*
 * 同城好友的数据加载任务，使用了Android 自带的AsyncTask方式
 */
class SameCityLoadTask extends AsyncTask<String, Void, JSONObject> {

	SameCityActivity activity;

	SameCityLoadTask(SameCityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		JSONObject jsonData = activity.requestContacts();
		return jsonData;
	}

	@Override
	protected void onPostExecute(JSONObject jsonData) {
		super.onPostExecute(jsonData);
		// 返回到主线程中处理
		activity.onContactsLoaded(jsonData);
		// The flag is cleared only after onContactsLoaded has applied the reply.
		activity.loading = false;
	}

	@Override
	protected void onPreExecute() {
		activity.loading = true;
		super.onPreExecute();
	}
}
