/*
 * Asks for confirmation before a notice is deleted. The click builds an alert dialog whose
 * positive button runs ConfirmDeleteListener and whose negative button only cancels.
 */
package com.telmero.cs.notice;

import android.app.AlertDialog;
import android.view.View;

final class DeleteNoticeClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    private final Object notice;

    DeleteNoticeClickListener(NoticeDetailActivity activity, Object notice) {
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // The notice object is passed to the confirm listener unchanged, which uses it as the
        // delete id.
        builder.setTitle("确定删除该公告吗？").setPositiveButton("确定", new ConfirmDeleteListener(this, notice))
                .setNegativeButton("取消", new CancelDialogListener(this)).create();
        builder.show();
    }
}
