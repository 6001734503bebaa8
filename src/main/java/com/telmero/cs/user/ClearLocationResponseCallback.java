/*
 * Handles the clear-location reply. Success empties the same-city contacts, stops paging, shows
 * the count hint and refreshes the list. Failure shows the server's retmsg in a long toast.
 */
package com.telmero.cs.user;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class ClearLocationResponseCallback implements ResultCallback {

	final ClearLocationConfirmListener owner;

	@Override
	public final void onResult(JSONObject jsonData) {
		if (JsonUtil.isSuccess(jsonData)) {
			Toast.makeText(owner.owner.activity, "成功清除位置信息！",
					Toast.LENGTH_SHORT).show();
			owner.owner.activity.contacts.clear();// 成功清除位置信息后，将adapter中的列表清空
			owner.owner.activity.hasNext = 0;// no next page is loaded onto the emptied list with the cleared location
			TextView tv = (TextView) owner.owner.activity.headerView
					.findViewById(R.id.nearby_hint);
			// The count is read after the clear, so the hint always reports 0 people here.
			tv.setText("同城校友共" + owner.owner.activity.contacts.size() + "人");
			tv.setVisibility(View.VISIBLE);
			// Without this notification the list would keep showing the rows that were just
			// removed.
			owner.owner.activity.adapter.notifyDataSetChanged();
		} else {
			// The failure message stays longer.
			Toast.makeText(
					owner.owner.activity,
					"清除位置信息失败:"
							+ jsonData.optString("retmsg"),
					Toast.LENGTH_LONG).show();
		}
	}

	ClearLocationResponseCallback(ClearLocationConfirmListener listener) {
		owner = listener;
	}
}
