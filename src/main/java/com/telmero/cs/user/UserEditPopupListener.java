package com.telmero.cs.user;

import android.view.Gravity;
import android.view.View;

/**
 * Avatar tap: shows the photo source popup (camera, gallery, cancel) at the bottom.
 */
final class UserEditPopupListener implements View.OnClickListener {
	final UserEditActivity activity;

	UserEditPopupListener(UserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pickerPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		activity.pickerPopup.setFocusable(true);
		activity.pickerPopup.update();
	}
}
