/*
 * Background thread that fetches one notice page using the activity's current page and pageSize.
 * It parses the page and sends NoticeListHandler 9999 on success or 10000 otherwise, and does
 * nothing when hasNext is not 1.
 */
package com.telmero.cs.notice;

import com.telmero.cs.util.NetProvider;

import org.json.JSONObject;

final class NoticeLoadTask extends Thread {
	final NoticeListActivity activity;
	
	NoticeLoadTask(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.hasNext == 1) {
			// requestJson returns the response directly, so this thread waits on the network; page
			// 2 sends {'page_size':20,'page_number':2}.
			JSONObject data = NetProvider.requestJson("notices",
					"{'page_size':" + activity.pageSize + ",'page_number':" + activity.page + "}", this.activity);
			
			if (!activity.parseNotices(data)) {
				activity.handler.sendEmptyMessage(10000);
			} else {
				activity.handler.sendEmptyMessage(9999);
			}
		}
	}
}
