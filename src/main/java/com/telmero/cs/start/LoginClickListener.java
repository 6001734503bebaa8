/*
 * Click handler for the login button that starts the check by calling
 * LoginActivity.checkLoginPassword on the activity it was built with.
 */
package com.telmero.cs.start;

import android.view.View;

/**
 * 登录按钮点击监听器
 * 
 */
final class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // start login
        LoginActivity.checkLoginPassword(activity);
    }
}
