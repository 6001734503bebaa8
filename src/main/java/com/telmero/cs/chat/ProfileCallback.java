/*
 * Receives a classmate profile result and opens ViewUserInfoActivity for result with request code
 * 1. The profile object is passed as a JSON string extra named user.
 */
package com.telmero.cs.chat;

import android.content.Intent;

import com.telmero.cs.common.ViewUserInfoActivity;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class ProfileCallback implements ResultCallback {
	
	final UserListItemClickListener owner;
	ProfileCallback(UserListItemClickListener userListItemClickListener) {
		owner = userListItemClickListener;
	}

	@Override
	public void onResult(JSONObject result) {
		Intent localIntent = new Intent();
		localIntent.putExtra("user", result.optJSONObject("profile").toString());
		localIntent.setClass(this.owner.activity,
				ViewUserInfoActivity.class);
		this.owner.activity.startActivityForResult(
				localIntent, 1);
	}
}
