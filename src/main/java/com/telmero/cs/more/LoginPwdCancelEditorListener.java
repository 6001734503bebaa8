package com.telmero.cs.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Keyboard action listener for the cancel step.
 */
final class LoginPwdCancelEditorListener
        implements TextView.OnEditorActionListener
{
    final LoginPwdActivity activity;

    LoginPwdCancelEditorListener(LoginPwdActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // The method returns true even when no action is taken.
        if (actionId == EditorInfo.IME_ACTION_DONE)
            LoginPwdActivity.cancelLoginPwd(this.activity);
        return true;
    }
}
