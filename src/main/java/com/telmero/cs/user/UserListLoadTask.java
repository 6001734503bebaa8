/*
 * Fetches one page of users off the main thread via fetchPage and passes it to onPageLoaded on the
 * main thread. requesting stays true from onPreExecute until onPageLoaded returns.
 */
package com.telmero.cs.user;

import android.os.AsyncTask;

import org.json.JSONObject;

class UserListLoadTask extends AsyncTask<String, Void, JSONObject> {

	UserListActivity activity;

	UserListLoadTask(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		JSONObject jsonData = activity.fetchPage();
		return jsonData;
	}

	@Override
	protected void onPostExecute(JSONObject jsonData) {
		super.onPostExecute(jsonData);
		// 返回到主线程中处理
		activity.onPageLoaded(jsonData);
		activity.requesting = false;
	}

	@Override
	protected void onPreExecute() {
		activity.requesting = true;
		super.onPreExecute();
	}
}
