package com.telmero.cs.start;

import android.content.DialogInterface;

import com.telmero.cs.util.DialogHelper;

final class SignInExitConfirmListener implements DialogInterface.OnClickListener {
	final MyContactsActivity activity;

	SignInExitConfirmListener(MyContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The sign-in screen closes first without asking again; then the main tab exits the app, or
		// the app restarts when no main tab instance exists.
		MyContactsActivity.finishWithoutConfirm(activity);
		if (MainTabActivity.instance != null) {
			MainTabActivity.instance.exitApp();
		} else {
			DialogHelper.restartApp(MyContactsApp.instance);
		}
	}
}
