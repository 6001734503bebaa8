/*
 * Starts one SameCityLoadTask when the last row shows, unless a load is already running or hasNext
 * is not 1.
 */
package com.telmero.cs.user;

import com.stay.pull.lib.OnLastItemVisibleListener;

class SameCityLoadMoreListener implements OnLastItemVisibleListener {
	SameCityActivity activity;

	SameCityLoadMoreListener(SameCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (!activity.loading && activity.hasNext == 1 ) {
			new SameCityLoadTask(activity).execute("");
		}
	}
}
