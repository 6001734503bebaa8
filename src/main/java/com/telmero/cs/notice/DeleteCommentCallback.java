package com.telmero.cs.notice;

import android.widget.Toast;

import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class DeleteCommentCallback implements ResultCallback {
    final CommentOptionsListener listener;

    DeleteCommentCallback(CommentOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(JSONObject result) {
        // Runs for any response. It shows the toast and reloads the comments without reading the
        // result.
        Toast.makeText(listener.adapter.activity, "删除成功", 0).show();
        listener.adapter.activity.reloadComments();
    }
}
