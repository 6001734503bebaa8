/*
 * Dialog button handler for MyContactsActivity that only cancels the dialog and leaves the
 * activity as it was.
 */
package com.telmero.cs.start;

import android.content.DialogInterface;

final class SignInExitCancelListener implements DialogInterface.OnClickListener {
	final MyContactsActivity activity;

	SignInExitCancelListener(MyContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
