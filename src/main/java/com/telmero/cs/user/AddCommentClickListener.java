/*
 * On click, copies the comment box text into the activity's detail object, then sends that
 * detail's id and comment as a contact_update request, with CommentSaveCallback given the reply;
 * while detail is null a click does nothing.
 */
package com.telmero.cs.user;

import android.view.View;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;

import org.json.JSONObject;

/**
 * 点击事件
 */
final class AddCommentClickListener implements View.OnClickListener {
	final AddCommentActivity activity;

	AddCommentClickListener(AddCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 如果详细的数据不为空
		if (activity.detail != null) {
			// The text goes into detail first, so the request below reads it back from there and
			// detail already holds it before any reply arrives.
			JsonUtil.putJsonValue("comment", activity.commentInput.getText().toString(), activity.detail);
			JSONObject params = JsonUtil.buildJson("id", String.valueOf(activity.detail.optInt("id")),
					"comment", activity.detail.optString("comment"));
			NetProvider.requestAsyncWithProgress("contact_update", params.toString(), activity, new CommentSaveCallback(this), null,
					false);
		}
	}
}
