package com.telmero.cs.user;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.telmero.cs.R;

/**
 * Clears the search keyword and reloads the same-city list.
 */
class SameCityClearViewClickListener implements OnClickListener {

	SameCityActivity activity;

	SameCityClearViewClickListener(SameCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This checks city, while the search button checks location.
		if (activity.city == null) {
			Toast.makeText(activity, "请获取位置信息后再搜索", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Clears the keyword and the keyword line, updates the location, and then reloads, in
			// that order.
			activity.keyword = null;
			((TextView) activity.findViewById(R.id.condition_hint))
					.setText(activity.keyword);
			activity.updateLocation();
			activity.listView.setRefreshing();
			activity.refreshList();
		}
	}
}
