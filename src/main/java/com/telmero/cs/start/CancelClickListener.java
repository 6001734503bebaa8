/*
 * Dialog button handler for MainTabActivity that only cancels the dialog it belongs to, leaving
 * the activity itself running.
 */
package com.telmero.cs.start;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final MainTabActivity activity;

    CancelClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
