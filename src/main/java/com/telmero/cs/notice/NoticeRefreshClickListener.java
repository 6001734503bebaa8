/*
 * Refresh button handler: scrolls the notice list to the top, shows the refreshing header and
 * reloads page 1.
 */
package com.telmero.cs.notice;

import android.view.View;

final class NoticeRefreshClickListener implements View.OnClickListener {
	final NoticeListActivity activity;
	
	NoticeRefreshClickListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.listView.scrollToTopAndSetRefreshing();
		activity.reload();
	}
}
