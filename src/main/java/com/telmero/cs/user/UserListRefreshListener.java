/*
 * Pull-to-refresh empties the user data and clears the empty-state text first, and only then calls
 * reload.
 */
package com.telmero.cs.user;

import android.widget.TextView;

import com.telmero.cs.R;

class UserListRefreshListener implements com.stay.pull.lib.OnRefreshListener {
	UserListActivity activity;

	UserListRefreshListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.removeAllData();
		((TextView) activity.findViewById(R.id.common_empty_text)).setText("");
		activity.reload();
	}
}
