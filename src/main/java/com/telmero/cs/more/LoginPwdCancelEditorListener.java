package com.telmero.cs.more;

import android.view.KeyEvent;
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

    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
    {
        // 6 is IME_ACTION_DONE. The method returns true even when no action is taken.
        if (paramInt == 6)
            LoginPwdActivity.cancelLoginPwd(this.activity);
        return true;
    }
}
