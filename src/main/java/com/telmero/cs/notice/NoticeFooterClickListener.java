/*
 * Click listener attached to NoticeListActivity's loading footer; taps on the footer do nothing.
 */
package com.telmero.cs.notice;

import android.view.View;

final class NoticeFooterClickListener implements View.OnClickListener {
	final NoticeListActivity activity;
	
	NoticeFooterClickListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
