/*
 * The clicked view is ignored, so the listener can be attached to any view and always acts on the
 * activity given at construction.
 */
package com.telmero.cs.more;

import android.view.View;

/**
 * Button click that runs LoginPwdActivity.modifyLoginPwd.
 */
final class LoginPwdConfirmClickListener implements View.OnClickListener
{
    final LoginPwdActivity activity;

    LoginPwdConfirmClickListener(LoginPwdActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View paramView)
    {
        LoginPwdActivity.modifyLoginPwd(this.activity);
    }
}
