package com.telmero.cs.user;

import android.view.View;

/**
 * Back button: returns the position shown, as the back key does.
 */
final class UserDetailScrollBackListener implements View.OnClickListener {
    final UserDetailScrollActivity activity;

    UserDetailScrollBackListener(UserDetailScrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
