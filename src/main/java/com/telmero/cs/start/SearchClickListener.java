package com.telmero.cs.start;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

	final MyContactsActivity activity;

	SearchClickListener(MyContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The search button runs the same code check as the keyboard Done action.
		activity.checkAuthCode();
	}
}
