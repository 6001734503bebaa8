/*
 * Holds the login-password screen it was built with and hands that instance to the screen's static
 * cancel step on every tap.
 */
package com.telmero.cs.more;

import android.view.View;

/**
 * Button click that runs LoginPwdActivity.cancelLoginPwd.
 */
final class LoginPwdCancelClickListener implements View.OnClickListener
{
    final LoginPwdActivity activity;

    LoginPwdCancelClickListener(LoginPwdActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View paramView)
    {
        LoginPwdActivity.cancelLoginPwd(this.activity);
    }
}
