/*
 * Opens UserEditActivity with no extras through startActivity, so no result comes back to
 * ProfileActivity from this path.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ProfileEditClickListener implements OnClickListener {
	ProfileActivity activity;

	ProfileEditClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, UserEditActivity.class);
		activity.startActivity(intent);
	}
}
