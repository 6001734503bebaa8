package com.telmero.cs.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * After a next-page load (what 1 = loaded): adds the new users' pages and refreshes the parent list.
 */
final class UserDetailV4Handler extends Handler {
    final UserDetailV4Activity activity;

    UserDetailV4Handler(UserDetailV4Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.fillPlaceholders(activity.pageViews.size());
            activity.pagerAdapter.notifyDataSetChanged();
            activity.getAdapter().notifyDataSetChanged();
        }
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
