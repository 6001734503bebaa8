/*
 * Applies a category page reply to CategoryActivity. On success it updates the paging state and
 * the footer, replaces or extends items, marks the saved choice and notifies the adapter. The pull
 * list is completed either way.
 */
package com.telmero.cs.user;

import com.telmero.cs.R;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class CategoryResponseCallback implements ResultCallback {
	CategoryActivity activity;

	CategoryResponseCallback(CategoryActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(JSONObject jsonData) {
		if (JsonUtil.isSuccess(jsonData)) {
			activity.hasNext = jsonData.optInt("has_next");

			// Removing before adding keeps at most one footer, even when consecutive pages both
			// report has_next as 1.
			if (activity.hasNext == 1) {
				activity.listView.removeFooterView(activity.footerView);
				activity.listView.addFooterView(activity.footerView);
			} else {
				activity.listView.removeFooterView(activity.footerView);
			}

			// The reply's page values overwrite the local counters, so a load-more bump gives way
			// to whatever page the server names.
			activity.pageNumber = jsonData.optInt("page_number");
			activity.pageSize = jsonData.optInt("page_size");

			JSONArray dataArray = jsonData.optJSONArray("list");

			// Page 1 replaces the list and later pages append, so a refresh does not duplicate
			// rows.
			if (activity.pageNumber == 1) {
				activity.items.clear();
			}

			for (int i = 0; i < dataArray.length(); i++) {
				// Item of the list
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("icon", dataArray.optJSONObject(i).opt("icon"));
				map.put("cond_value", dataArray.optJSONObject(i).opt(
						"cond_value"));
				map.put("name_1", dataArray.optJSONObject(i).opt("name_1"));
				map.put("name_2", dataArray.optJSONObject(i).opt("name_2"));
				map.put("cond_id", dataArray.optJSONObject(i).opt("cond_id"));
				map.put("children", dataArray.optJSONObject(i)
						.opt("children"));
				// The values are compared as text: a cond_value of 12 becomes "12" and is marked
				// selected when savedCond is "12".
				if (activity.savedCond.equals(""
						+ (dataArray.optJSONObject(i).opt("cond_value")))) {
					map.put("selected",
							R.drawable.common_select_btn_background);
				} else {
					map.put("selected", null);
				}
				activity.items.add(map);
			}
			activity.adapter.notifyDataSetChanged();
		}
		// Runs after a failed reply too, which leaves the list in its previous state.
		activity.pullList.onRefreshComplete();
	}
}
