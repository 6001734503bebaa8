/*
 * Closes the notice editor by hiding the soft keyboard and then finishing the activity. No result
 * is set, so the caller gets the default cancelled result.
 */
package com.telmero.cs.notice;

import android.view.View;

final class CloseEditClickListener implements View.OnClickListener {
    final NoticeEditActivity activity;

    CloseEditClickListener(NoticeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideKeyboard();
        activity.finish();
    }
}
