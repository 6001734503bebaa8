/*
 * Receives the classmate_profile response that ClassmateClickListener requested. It opens
 * ViewUserInfoActivity with the response's profile object, as JSON text, under the "user" extra.
 */
package com.telmero.cs.notice;

import android.content.Intent;

import com.telmero.cs.common.ViewUserInfoActivity;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class ProfileResponseCallback implements ResultCallback{
	final ClassmateClickListener outerListener;
	
	ProfileResponseCallback(ClassmateClickListener listener) {
		this.outerListener = listener;
	}

	@Override
	public final void onResult(JSONObject data) {
		Intent intent = new Intent();
		// Only the nested profile object is passed on, as text; the rest of the response is
		// dropped.
		intent.putExtra("user", data.optJSONObject("profile").toString());

		intent.setClass(this.outerListener.activity, ViewUserInfoActivity.class);
		this.outerListener.activity.startActivity(intent);
	}
}
