package com.telmero.cs.user;

import android.view.View;

/**
 * Back button: returns the position shown, as the back key does.
 */
final class UserDetailV4BackListener implements View.OnClickListener {
    final UserDetailV4Activity activity;

    UserDetailV4BackListener(UserDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
