/*
 * Negative button of the clear-location dialog. It takes no action, so the dialog closes and the
 * location is kept.
 */
package com.telmero.cs.user;

import android.content.DialogInterface;

final class ClearLocationCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final SameCityClearLocationClickListener owner;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	ClearLocationCancelListener(SameCityClearLocationClickListener listener) {
		owner = listener;
	}
}
