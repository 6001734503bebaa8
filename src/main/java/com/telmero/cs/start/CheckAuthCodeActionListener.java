/*
 * Starts MyContactsActivity's auth-code check when the keyboard's Done action fires from the text
 * view this listener is attached to.
 */
package com.telmero.cs.start;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class CheckAuthCodeActionListener implements
		TextView.OnEditorActionListener {
	final MyContactsActivity activity;

	CheckAuthCodeActionListener(MyContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.checkAuthCode();
		}
		// Returns true for every action, so the editor treats each one as handled, including
		// actions other than Done.
		return true;
	}
}
