/*
 * Starts one UserListLoadTask when the last row shows, unless a request is running or hasNext is
 * not 1.
 */
package com.telmero.cs.user;

import com.stay.pull.lib.OnLastItemVisibleListener;

class UserListLoadMoreListener implements OnLastItemVisibleListener {
	UserListActivity activity;

	UserListLoadMoreListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (!activity.requesting && activity.hasNext == 1) {
			new UserListLoadTask(activity).execute("");
		}
	}
}
