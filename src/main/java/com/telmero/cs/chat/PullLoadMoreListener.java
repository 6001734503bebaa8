package com.telmero.cs.chat;

final class PullLoadMoreListener implements com.stay.pull.lib.a_2 {
    final SelectUserActivity activity;

    PullLoadMoreListener(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Loads another page only while the last response said has_next is 1.
        if (activity.hasNext == 1) {
            activity.loadUsers();
        }
    }
}
