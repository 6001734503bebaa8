/*
 * Makes the keyboard's Done action in a text field do the same as the confirm button by calling
 * LoginPwdActivity.modifyLoginPwd. Any other editor action does nothing.
 */
package com.telmero.cs.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginPwdConfirmEditorListener
        implements TextView.OnEditorActionListener
{
    final LoginPwdActivity activity;

    LoginPwdConfirmEditorListener(LoginPwdActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // All actions are consumed because the method always returns true.
        if (actionId == EditorInfo.IME_ACTION_DONE)
            LoginPwdActivity.modifyLoginPwd(this.activity);
        return true;
    }
}
