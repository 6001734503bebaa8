/*
 * Builds a bottom action sheet from the actionsheet layout and shows it as soon as it is
 * constructed, at full screen width and 210 dip tall. Callers fetch the first two buttons to
 * attach their own listeners. Only the cancel button is wired here, and it closes the sheet
 * through dismissPopup.
 */
package com.telmero.cs.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.telmero.cs.R;
import com.telmero.cs.util.DisplayUtil;

public final class ActionSheetPopup implements View.OnClickListener {
  private Activity activity;
  private Button firstButton;
  private Button secondButton;
  private Button cancelButton;
  private PopupWindow popup;

  public ActionSheetPopup(Activity activity) {
    this.activity = activity;
    LayoutInflater inflater = LayoutInflater
            .from(activity);
    View contentView = inflater.inflate(
            R.layout.actionsheet, null);
    this.firstButton = ((Button) contentView
            .findViewById(R.id.button_sms));
    this.secondButton = ((Button) contentView
            .findViewById(R.id.button_email));
    this.cancelButton = ((Button) contentView
            .findViewById(R.id.button_cancel));
    this.cancelButton.setOnClickListener(this);
    this.popup = new PopupWindow(contentView, activity
            .getWindowManager().getDefaultDisplay().getWidth(),
            DisplayUtil.dipToPx(activity, 210.0F));
    // The sheet is anchored to the focused view when there is one, else to the window's decor
    // view; both place it at the bottom edge.
    if (activity.getCurrentFocus() != null)
      this.popup.showAtLocation(activity.getCurrentFocus(), Gravity.BOTTOM,
              0, 0);
    else
      this.popup.showAtLocation(activity.getWindow()
              .getDecorView(), Gravity.BOTTOM, 0, 0);
    // Focus is set after showAtLocation, so the update() call that follows is what makes the
    // showing popup take the new focusable state.
    this.popup.setFocusable(true);
    this.popup.update();
  }

  /**
   * Closes the sheet; only the constructor shows the popup, so reopening needs a new
   * ActionSheetPopup.
   */
  public final void dismissPopup() {
    this.popup.dismiss();
    this.popup.setFocusable(false);
  }

  public final Button getFirstButton() {
    return this.firstButton;
  }

  public final Button getSecondButton() {
    return this.secondButton;
  }

  @Override
  public final void onClick(View view) {
    // Only cancelButton registers this listener, so any other id is ignored.
    switch (view.getId()) {
      default:
        return;
      case R.id.button_cancel:
        dismissPopup();
    }
  }
}
