/*
 * Opens NoticeCommentActivity for the comment list's notice when clicked, passing the notice id as
 * noticeId and waiting for a result under request code 3.
 */
package com.telmero.cs.notice;

import android.content.Intent;
import android.view.View;

final class AddCommentClickListener implements View.OnClickListener {
    final CommentListActivity activity;

    AddCommentClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, NoticeCommentActivity.class);
        // noticeId is read from the activity at click time, not when the listener is created.
        intent.putExtra("noticeId", activity.noticeId);
        this.activity.startActivityForResult(intent,3);
    }
}
