/*
 * Handles taps on the user list. The row just past the users starts loading the next page, and any
 * other row opens UserDetailV4Activity with that user's JSON.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import org.json.JSONObject;

class UserListItemClickListener implements OnItemClickListener {
	UserListActivity activity;

	UserListItemClickListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is not shifted, so with 5 users the load row is position 5.
		if (position == activity.users.size()) {// 加载记录
			// This is ignored while a request runs or when hasNext is not 1.
			if (!activity.requesting && activity.hasNext == 1) {
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);

				new UserListLoadTask(activity).execute("");
			}
		} else {// 展示联系人详细信息
			JSONObject user = (JSONObject) activity.users.get(position);
			Intent intent = new Intent();
			intent.putExtra("user", user.toString());
			intent.putExtra("position", position);
			intent.putExtra("parent", "ClassmateActivity");
			intent.setClass(activity, UserDetailV4Activity.class);
			activity.startActivityForResult(intent, 1);
		}
	}
}
