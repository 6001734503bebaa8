/*
 * Dialog button handler that finishes the RegisterActivity reached through its owner callback,
 * whichever button was clicked.
 */
package com.telmero.cs.start;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
	final RegisterResultCallback owner;

	FinishDialogListener(RegisterResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		owner.activity.finish();
	}
}
