/*
 * Opens the comment list for the notice on screen and passes its id as the string extra noticeId.
 */
package com.telmero.cs.notice;

import android.content.Intent;
import android.view.View;

final class OpenCommentListClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;

    OpenCommentListClickListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, CommentListActivity.class);
        // Joining to an empty string turns the id into text, so an Integer 5 becomes 5 and a
        // missing id becomes null.
        intent.putExtra("noticeId", activity.notice.get("id") + "");
        activity.startActivity(intent);
    }
}
