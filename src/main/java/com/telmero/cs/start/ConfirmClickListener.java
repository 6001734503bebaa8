/*
 * Dialog button handler that calls MainTabActivity.exitApp when pressed, whichever button index
 * triggered it.
 */
package com.telmero.cs.start;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final MainTabActivity activity;

    ConfirmClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.exitApp();
    }
}
