/*
 * Positive button of the clear-location dialog, which sends "location_clear" with an empty JSON
 * object through the owner's activity. The reply callback gets this listener and reaches that
 * activity through owner.owner.
 */
package com.telmero.cs.user;

import android.content.DialogInterface;

import com.telmero.cs.util.NetProvider;

final class ClearLocationConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final SameCityClearLocationClickListener owner;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NetProvider.requestAsyncWithProgress("location_clear", "{}",
				owner.activity, new ClearLocationResponseCallback(this), null,
				false);
	}

	ClearLocationConfirmListener(SameCityClearLocationClickListener listener) {
		owner = listener;
	}
}
