package com.telmero.cs.more;

import android.view.View;

/**
 * Button click that runs LoginPwdActivity.savePwd.
 */
final class LoginPwdSaveClickListener implements View.OnClickListener
{
    final LoginPwdActivity activity;

    LoginPwdSaveClickListener(LoginPwdActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View paramView)
    {
        LoginPwdActivity.savePwd(this.activity);
    }
}
