/*
 * Opens SearchActivity with request code 0, but only once the activity has a location. Otherwise a
 * toast asks the user to get the location first.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class SameCitySearchClickListener implements OnClickListener {
	SameCityActivity activity;

	SameCitySearchClickListener(SameCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.location == null) {
			Toast.makeText(activity, "请获取位置信息后再搜索", Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent intent = new Intent(activity, SearchActivity.class);
			activity.startActivityForResult(intent, 0);
		}
	}
}
