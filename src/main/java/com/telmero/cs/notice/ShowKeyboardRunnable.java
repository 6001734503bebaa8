package com.telmero.cs.notice;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final NoticeEditActivity activity;
    private final InputMethodManager inputManager;

    ShowKeyboardRunnable(NoticeEditActivity activity, InputMethodManager inputManager) {
        this.activity = activity;
        this.inputManager = inputManager;
    }

    @Override
    public final void run() {
        // This toggles rather than shows, so a keyboard that is already open gets hidden.
        this.inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
