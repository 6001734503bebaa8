/*
 * Negative-button handler for the delete-notice confirmation dialog. It only cancels the dialog,
 * so nothing is deleted.
 */
package com.telmero.cs.notice;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final DeleteNoticeClickListener owner;

    CancelDialogListener(DeleteNoticeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
