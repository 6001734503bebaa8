/*
 * Handles the reply to comments_add. It shows a toast, returns the typed comment text to the
 * caller in the activity's own intent with RESULT_OK, and closes the comment screen.
 */
package com.telmero.cs.notice;

import android.app.Activity;
import android.widget.Toast;

import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class SendCommentCallback implements ResultCallback {
    final SendCommentClickListener listener;

    SendCommentCallback(SendCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(JSONObject result) {
        Toast.makeText(listener.activity, "发表评论成功", Toast.LENGTH_SHORT).show();
        // The comment is read again from contentEdit when the reply arrives, so it holds whatever
        // the field shows at that time.
        listener.activity.getIntent().putExtra("comment",listener.activity.contentEdit.getText().toString());
        // RESULT_OK is set before finish so the caller receives it.
        listener.activity.setResult(Activity.RESULT_OK,listener.activity.getIntent());
        listener.activity.finish();
    }
}
