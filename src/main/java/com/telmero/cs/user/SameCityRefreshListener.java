/*
 * Pull-to-refresh drops the search keyword and blanks its hint line, then updates the location
 * before refreshList reloads, in that order.
 */
package com.telmero.cs.user;

import android.widget.TextView;

import com.telmero.cs.R;

class SameCityRefreshListener implements com.stay.pull.lib.OnRefreshListener {
	SameCityActivity activity;

	SameCityRefreshListener(SameCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// 刷新先清除相关关键字缓存
		activity.keyword = null;
		((TextView) activity.findViewById(R.id.condition_hint))
				.setText(activity.keyword);
		activity.updateLocation();
		activity.refreshList();
	}
}
