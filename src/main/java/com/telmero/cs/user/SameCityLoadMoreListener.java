package com.telmero.cs.user;

import com.stay.pull.lib.a_2;

/**
 * Loads the next page of same-city contacts.
 */
class SameCityLoadMoreListener implements a_2 {
	SameCityActivity activity;

	SameCityLoadMoreListener(SameCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Does nothing while a request is in flight or after the server reports no more pages.
		if (!activity.loading && activity.hasNext == 1 ) {
			new SameCityLoadTask(activity).execute("");
		}
	}
}
