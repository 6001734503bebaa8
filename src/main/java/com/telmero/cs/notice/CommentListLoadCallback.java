/*
 * Handles the reply to a comment request: it passes the JSON to the activity's parseComments and
 * then sends message 9999 so the handler refreshes the list.
 */
package com.telmero.cs.notice;

import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class CommentListLoadCallback implements ResultCallback {
    final CommentListActivity activity;

    CommentListLoadCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(JSONObject result) {
        this.activity.parseComments(result);
        // The parse step runs first, so the new comments are in place when the handler notifies
        // the adapter.
        this.activity.handler.sendEmptyMessage(9999);
    }
}
