package com.telmero.cs.start;

import android.view.View;

final class ShowBadgeRunnable implements Runnable {
    final MainTabActivity activity;

    ShowBadgeRunnable(MainTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the global hasNewNotice when run, not when posted. INVISIBLE keeps the separator's
     * space.
     */
    @Override
    public final void run() {
        if (MyContactsApp.hasNewNotice) {
            activity.separatorOne.setVisibility(View.VISIBLE);
        } else {
            activity.separatorOne.setVisibility(View.INVISIBLE);
        }
    }
}
