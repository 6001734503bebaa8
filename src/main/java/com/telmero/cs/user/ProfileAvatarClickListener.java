/*
 * Opens ViewPictureActivity for the large avatar, reading big_avatar_id from the profile captured
 * at construction. If that key is missing, optString yields "" and an empty pic_path is sent.
 */
package com.telmero.cs.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.telmero.cs.common.ViewPictureActivity;

import org.json.JSONObject;

class ProfileAvatarClickListener implements OnClickListener {
	Activity activity;
	JSONObject profile;

	ProfileAvatarClickListener(Activity activity, JSONObject profile) {
		this.activity = activity;
		this.profile = profile;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, ViewPictureActivity.class);
		intent.putExtra("pic_path", profile.optString("big_avatar_id"));
		activity.startActivity(intent);
	}
}
