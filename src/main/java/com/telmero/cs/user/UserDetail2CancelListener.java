package com.telmero.cs.user;

import android.view.View;

/**
 * Back button: leaves as the back key does.
 */
final class UserDetail2CancelListener implements View.OnClickListener {
    final UserDetail2Activity activity;

    UserDetail2CancelListener(UserDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
