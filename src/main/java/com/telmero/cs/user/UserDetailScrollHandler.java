/*
 * Runs on the main looper, so the loading tasks can rebuild page views and close the progress
 * dialog from other threads.
 */
package com.telmero.cs.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Builds the pages on the main thread: what 0 after the first load, 1 after more users came, 2 when none did.
 */
final class UserDetailScrollHandler extends Handler {
    final UserDetailScrollActivity activity;

    UserDetailScrollHandler(UserDetailScrollActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // For what 0 and 1, the old pages are removed before the activity's views are added, so
        // none appear twice; both the current and the reported page are set to position.
        if (msg.what != 2) {
            UserDetailScrollActivity.buildItemViews(activity, 0);
            activity.scrollLayout.removeAllViews();
            for (Object view : activity.views) {
                activity.scrollLayout.addView((View) view);
            }
            activity.scrollLayout.setCurrentPage(activity.position);
            activity.scrollLayout.setReportedPage(activity.position);
        }
        // The dialog closes for every what, including 2.
        activity.progressDialog.dismiss();
        if (msg.what == 0) {
            UserDetailScrollActivity.updatePage(activity, activity.position);
        } else if (msg.what == 1) {
            activity.getAdapter().notifyDataSetChanged();
        }
    }
}
