package com.telmero.cs.start;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
	final MyContactsActivity activity;

	CancelClickListener2(MyContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any button cancels the dialog, which also fires its cancel listener.
		dialog.cancel();
	}
}
