/*
 * Pull-to-refresh restarts the user search from page 1 with an empty name filter. The search box
 * is cleared first because loadUsers reads the name from it.
 */
package com.telmero.cs.chat;

import android.widget.EditText;

import com.telmero.cs.R;

final class PullRefreshListener implements com.stay.pull.lib.OnRefreshListener {
    final SelectUserActivity activity;

    PullRefreshListener(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.pageNumber = 1;
        ((EditText) activity.findViewById(R.id.input_search)).setText("");
        activity.loadUsers();
    }
}
