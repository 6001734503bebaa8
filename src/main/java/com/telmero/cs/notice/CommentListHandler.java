/*
 * Refreshes the comment list adapter when message 9999 arrives. CommentListLoadCallback and
 * CommentLoaderThread send that code after calling parseComments.
 */
package com.telmero.cs.notice;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CommentListHandler extends Handler {
    final CommentListActivity activity;

    CommentListHandler(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages with any other code are ignored.
        if (message.what == 9999) {
            this.activity.adapter.notifyDataSetChanged();
            // If the list is still empty after the refresh, a toast is shown instead of a blank
            // screen with no message.
            if (this.activity.comments.size() == 0) {
                Toast.makeText(this.activity, "暂无评论", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
