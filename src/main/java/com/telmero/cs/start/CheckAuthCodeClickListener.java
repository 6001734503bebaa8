package com.telmero.cs.start;

import android.view.View;

final class CheckAuthCodeClickListener implements View.OnClickListener {

	final MyContactsActivity activity;

	CheckAuthCodeClickListener(MyContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The confirm button runs the same code check as the keyboard Done action.
		activity.checkAuthCode();
	}
}
