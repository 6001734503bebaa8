/*
 * Loads the next notice page when the last row becomes visible and more pages exist.
 */
package com.telmero.cs.notice;

import android.widget.ListView;

final class NoticeLoadMoreListener implements com.stay.pull.lib.OnLastItemVisibleListener {
	final NoticeListActivity activity;
	
	NoticeLoadMoreListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLastItemVisible() {
		if (activity.hasNext == 1) {
			ListView lv0 = activity.listView.getRefreshableView();

			// The attached footer marks a load in progress: while it is present no new task
			// starts, and NoticeListHandler removes it when the load ends.
			if (lv0.getFooterViewsCount() == 0) {
				lv0.addFooterView(activity.footerView);
				new NoticeLoadTask(activity).start();
			}
		}
	}
}
