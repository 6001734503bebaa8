/*
 * Passes a pull-to-refresh gesture on the notice list to reload(), which restarts paging from page
 * 1.
 */
package com.telmero.cs.notice;

final class NoticeRefreshListener implements com.stay.pull.lib.OnRefreshListener {
	final NoticeListActivity activity;
	
	NoticeRefreshListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.reload();
	}
}
