/*
 * Posted with a one-second delay from SelectUserActivity.onCreate to make the search box focusable
 * in touch mode.
 */
package com.telmero.cs.chat;

final class FocusRunnable implements Runnable {
    final SelectUserActivity activity;

    FocusRunnable(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.searchInput.setFocusableInTouchMode(true);
    }
}
