/*
 * Soft-keyboard action handler that runs LoginActivity.checkLoginPassword when the IME reports the
 * Done action.
 */
package com.telmero.cs.start;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 软键盘确定按钮监听器
 * 
 */
final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            LoginActivity.checkLoginPassword(activity);
        }

        // Returning true for every action, not only Done, tells the framework each editor action
        // was handled here.
        return true;
    }
}
