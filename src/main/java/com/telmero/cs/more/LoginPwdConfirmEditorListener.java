package com.telmero.cs.more;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Keyboard action listener for the confirm step.
 */
final class LoginPwdConfirmEditorListener
        implements TextView.OnEditorActionListener
{
    final LoginPwdActivity activity;

    LoginPwdConfirmEditorListener(LoginPwdActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
    {
        // 6 is IME_ACTION_DONE. All actions are consumed because the method always returns true.
        if (paramInt == 6)
            LoginPwdActivity.modifyLoginPwd(this.activity);
        return true;
    }
}
