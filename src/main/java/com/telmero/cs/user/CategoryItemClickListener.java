/*
 * Routes a tapped category row by its "children" value. A leaf row ("0") reopens MainTabActivity
 * filtered by that category, a branch row ("1") opens another CategoryActivity one level down, and
 * any other value does nothing.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.telmero.cs.start.MainTabActivity;

import java.util.Map;

class CategoryItemClickListener implements OnItemClickListener {
	CategoryActivity activity;

	CategoryItemClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes activity.items directly, with no header offset.
		Map<String, Object> category = (Map<String, Object>) activity.items
				.get(position);
		// Concatenation turns any value into text, so 0 and "0" both match below, while a missing
		// key gives "null" and matches neither branch.
		String children = "" + category.get("children");
		if ("0".equals(children)) {// 跳转到同类校友
			Intent sameFieldIntent = new Intent();
			sameFieldIntent.setClass(activity, MainTabActivity.class);
			sameFieldIntent.putExtra("cond_value", ""
					+ category.get("cond_value"));
			sameFieldIntent.putExtra("cond_id", "" + category.get("cond_id"));
			sameFieldIntent.putExtra("name_1", "" + category.get("name_1"));
			sameFieldIntent.putExtra("START_ACTIVITY_MARK",
					"START_ACTIVITY_MARK_CLASSMATE_REFRESH");
			// CLEAR_TOP together with SINGLE_TOP returns to an existing MainTabActivity in the
			// task and hands it this intent instead of stacking a new copy.
			sameFieldIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			sameFieldIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(sameFieldIntent);
		} else if ("1".equals(children)) {// 跳转到下一节点
			Intent categoryIntent = new Intent();
			categoryIntent.setClass(activity, CategoryActivity.class);
			categoryIntent.putExtra("cond_id", "" + category.get("cond_id"));
			activity.startActivity(categoryIntent);
		}
	}
}
