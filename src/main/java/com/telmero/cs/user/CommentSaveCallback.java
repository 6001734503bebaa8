/*
 * Finishes the note screen with the note when the save reply succeeds; otherwise it shows the
 * reply's retmsg and stays open.
 */
package com.telmero.cs.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

/**
 * Reply to saving the note: returns it to the caller as "comment".
 */
final class CommentSaveCallback implements ResultCallback {
	final AddCommentClickListener owner;

	CommentSaveCallback(AddCommentClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(JSONObject jsonData) {
		AddCommentActivity activity = owner.activity;
		if (JsonUtil.isSuccess(jsonData)) {
			Intent data = new Intent();
			// The note comes from activity.detail, not from the reply, so detail must already hold
			// the saved text.
			data.putExtra("comment", activity.detail.optString("comment"));
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			// optString gives "" when retmsg is missing, leaving empty brackets.
			Toast.makeText(activity, "保存失败：[" + jsonData.optString("retmsg") + "]", Toast.LENGTH_SHORT).show();
		}
	}
}
