/*
 * Handles the edit screen's attach-picture button. Each click builds a new photo picker popup,
 * stores it on the activity and hides the soft keyboard.
 */
package com.telmero.cs.notice;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telmero.cs.view.PhotoPickerPopup;

final class AttachPictureClickListener implements View.OnClickListener {
    final NoticeEditActivity activity;
    private final InputMethodManager inputManager;

    AttachPictureClickListener(NoticeEditActivity activity, InputMethodManager inputManager) {
        this.activity = activity;
        this.inputManager = inputManager;
    }

    @Override
    public final void onClick(View view) {
        // The popup is stored in activity.imagePicker, so any popup from an earlier click is
        // replaced.
        activity.imagePicker = new PhotoPickerPopup(this.activity);
        // The clicked view's window is the one the keyboard serves.
        this.inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
