/*
 * Makes the keyboard's Done action in a text field trigger LoginPwdActivity.addLoginPwd, the same
 * step the submit button runs. Any other editor action does nothing.
 */
package com.telmero.cs.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginPwdSubmitEditorListener
        implements TextView.OnEditorActionListener
{
    final LoginPwdActivity activity;

    LoginPwdSubmitEditorListener(LoginPwdActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // Returning true consumes every action, including the ones that are ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE)
            LoginPwdActivity.addLoginPwd(this.activity);
        return true;
    }
}
