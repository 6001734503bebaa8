/*
 * Fills PlazaActivity.items from a plaza reply. On success the whole list is replaced, each entry
 * is copied into a map with the same keys the category list uses, and the adapter is notified. A
 * failed reply leaves items untouched.
 */
package com.telmero.cs.user;

import com.telmero.cs.R;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class PlazaResponseCallback implements ResultCallback {
	PlazaActivity activity;

	PlazaResponseCallback(PlazaActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(JSONObject jsonData) {
		if (JsonUtil.isSuccess(jsonData)) {
			JSONArray dataArray = jsonData.optJSONArray("list");
			// The list is cleared on every success, so nothing is paged here and each reply is the
			// full list.
			activity.items.clear();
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
				// Unlike the category list, selection here matches on cond_id, compared as text
				// against savedCondId.
				if (activity.savedCondId.equals(""
						+ (dataArray.optJSONObject(i).opt("cond_id")))) {
					map.put("selected",
							R.drawable.common_select_btn_background);
				} else {
					map.put("selected", null);
				}
				activity.items.add(map);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
