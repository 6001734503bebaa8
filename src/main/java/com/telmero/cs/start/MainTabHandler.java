/*
 * Handler that answers any message, whatever its what value, by having MainTabActivity reload its
 * unread count.
 */
package com.telmero.cs.start;

import android.os.Handler;
import android.os.Message;

final class MainTabHandler extends Handler {

    final MainTabActivity activity;

    MainTabHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.loadUnreadCount();
    }
}
