/*
 * Handles taps on the same-city list, whose row 0 is a header. The row just past the contacts
 * starts loading the next page, and any contact row opens its detail screen.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SameCityItemClickListener implements OnItemClickListener {
	SameCityActivity activity;

	SameCityItemClickListener(SameCityActivity activity) {
		this.activity = activity;
	}

	// 这个方法在你点击了ListItem时会被自动的调用
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
		// 某些时候，我们不想让某些Item有点击的响应事件
		int position = row - 1;
		// Shifting by one skips the header. For example, row = 1 maps to contacts[0], and row =
		// 0 is ignored.
		if (position >= 0) {
			// For example, with 3 contacts, row 4 gives position 3, which equals the size and so
			// is the load row.
			if (position == activity.contacts.size()) {// 加载记录
				// The load is skipped while one is already running or when the last reply reported
				// no next page.
				if (!activity.loading && activity.hasNext == 1) {
					activity.loadingIndicator.setVisibility(View.VISIBLE);
					activity.emptyHint.setVisibility(View.GONE);

					new SameCityLoadTask(activity).execute("");
				}
			} else {// 展示联系人详细信息
				Intent intent = new Intent();
				intent.putExtra("position", position);
				intent.putExtra("parent", "SameCityActivity");
				intent.setClass(activity, UserDetailV4Activity.class);
				activity.startActivityForResult(intent, 1);
			}
		}
	}
}
