/*
 * Runs on the UI thread and finishes each notice load that NoticeLoadTask reports: 9999 when
 * parseNotices succeeded, 10000 when it returned false. Both codes end the pull-to-refresh
 * animation and remove the loading footer; after a refresh both scroll back to the first row. Only
 * 9999 refreshes the adapter. Every message, unknown codes included, ends by asking
 * MainTabActivity to reload the unread count.
 */
package com.telmero.cs.notice;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.start.MainTabActivity;

final class NoticeListHandler extends Handler {
	final NoticeListActivity activity;

	private final ListView listView;
	
	NoticeListHandler(NoticeListActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 9999) {
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			this.listView.removeFooterView(activity.footerView);
			// refreshing is cleared here rather than in parseNotices, so it stays true until the
			// result reaches the UI thread.
			if (activity.refreshing) {
				activity.refreshing = false;
				ListView lv0 = activity.listView.getRefreshableView();
				lv0.setSelection(0);
			}
		} else if (msg.what == 10000) {
			activity.listView.onRefreshComplete();
			this.listView.removeFooterView(activity.footerView);
			// This toast is shown for any failed parse, network or server errors included, not
			// only at the end of the list.
			Toast.makeText(this.activity, this.activity.getString(R.string.no_more_notices), Toast.LENGTH_SHORT).show();

			if (activity.refreshing) {
				activity.refreshing = false;
				ListView lv0 = activity.listView.getRefreshableView();
				lv0.setSelection(0);
			}
		}
		
		MainTabActivity.instance.loadUnreadCount();
	}
}
