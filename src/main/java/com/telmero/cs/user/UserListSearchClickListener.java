/*
 * Opens SearchActivity with request code 0; unlike the same-city search, it does not require a
 * location first.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class UserListSearchClickListener implements OnClickListener {
    UserListActivity activity;

    UserListSearchClickListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
