/*
 * Positive-button handler of the delete-notice dialog. It sends an asynchronous notices_delete
 * request for the notice, and DeleteNoticeCallback handles the reply.
 */
package com.telmero.cs.notice;

import android.content.DialogInterface;

import com.telmero.cs.util.NetProvider;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteNoticeClickListener owner;
    private final Object notice;

    ConfirmDeleteListener(DeleteNoticeClickListener owner, Object notice) {
        this.owner = owner;
        this.notice = notice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The notice object is joined through its string form, so a notice value of 42 gives
        // {id:42}.
        NetProvider.requestAsync("notices_delete", "{id:" + this.notice + "}", this.owner.activity,
                new DeleteNoticeCallback(this));
    }
}
