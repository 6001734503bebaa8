/*
 * Background thread that fetches one page of comments with a blocking NetProvider.requestJson
 * call, then parses the result and signals the handler.
 */
package com.telmero.cs.notice;

import com.telmero.cs.util.NetProvider;

import org.json.JSONObject;

final class CommentLoaderThread extends Thread {
    final CommentListActivity activity;

    CommentLoaderThread(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The thread fetches only when hasNext equals 1. Any other value ends the thread without
        // sending a message.
        if (this.activity.hasNext == 1) {
            // For example, pageSize 10, page 2 and noticeId 7 give
            // {'page_size':10,'page_number':2,'notice_id':7}.
            JSONObject result = NetProvider.requestJson("comments", "{'page_size':" + this.activity.pageSize
                    + ",'page_number':" + this.activity.page + ",'notice_id':" + this.activity.noticeId + "}", this.activity);
            this.activity.parseComments(result);
            this.activity.handler.sendEmptyMessage(9999);
        }
    }
}
