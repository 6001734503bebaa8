/*
 * The clicked view is not looked at; every click acts on the activity given at construction.
 */
package com.telmero.cs.more;

import android.view.View;

/**
 * Button click that runs LoginPwdActivity.addLoginPwd.
 */
final class LoginPwdSubmitClickListener implements View.OnClickListener
{
    final LoginPwdActivity activity;

    LoginPwdSubmitClickListener(LoginPwdActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View paramView)
    {
        LoginPwdActivity.addLoginPwd(this.activity);
    }
}
