package com.telmero.cs.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.telmero.cs.common.ViewPictureActivity;

/**
 * Shows the large avatar full-screen.
 */
class ProfileAvatarClickListener implements OnClickListener {
	ProfileActivity activity;

	ProfileAvatarClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, ViewPictureActivity.class);
		// optString gives "" when the profile has no big_avatar_id, so the viewer then receives an
		// empty path.
		intent.putExtra("pic_path", activity.profile.optString("big_avatar_id"));
		activity.startActivity(intent);
	}
}
