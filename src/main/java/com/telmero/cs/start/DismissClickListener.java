/*
 * Dialog button handler that cancels the dialog when clicked, whichever button or dialog fired it.
 */
package com.telmero.cs.start;

import android.content.DialogInterface;

final class DismissClickListener implements
		DialogInterface.OnClickListener {
	final AuthCodeCallback owner;

	DismissClickListener(AuthCodeCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
