/*
 * Handles the server's reply to a comment delete started by CommentOptionsListener. It reaches the
 * comment list activity through that listener's item listener.
 */
package com.telmero.cs.notice;

import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class DeleteCommentCallback implements ResultCallback {
    final CommentOptionsListener listener;

    DeleteCommentCallback(CommentOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(JSONObject result) {
        // Only success shows the toast and reloads the comments. A failure shows retmsg.
        if (JsonUtil.isSuccess(result)) {
            Toast.makeText(listener.itemListener.activity, "删除成功", Toast.LENGTH_SHORT).show();
            // The list is reloaded only after a success, so a failed delete leaves the shown
            // comments as they are.
            listener.itemListener.activity.reloadComments();
        } else {
            // optString returns an empty string when retmsg is absent, so the toast then ends
            // right after the colon.
            Toast.makeText(listener.itemListener.activity, "失败:" + result.optString("retmsg"), Toast.LENGTH_SHORT).show();
        }
    }
}
