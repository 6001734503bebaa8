/*
 * Loads the next page of users when the list's last item becomes visible, but only while the last
 * response set has_next to 1.
 */
package com.telmero.cs.chat;

final class PullLoadMoreListener implements com.stay.pull.lib.OnLastItemVisibleListener {
    final SelectUserActivity activity;

    PullLoadMoreListener(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastItemVisible() {
        if (activity.hasNext == 1) {
            activity.loadUsers();
        }
    }
}
