/*
 * Timer task that toggles the soft keyboard for the given activity; DialogHelper schedules it
 * after opening the edit dialog.
 */
package com.telmero.cs.util;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

public final class ShowKeyboardTask extends TimerTask {
	private final Activity activity;

	public ShowKeyboardTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService("input_method");
		// This toggles rather than forces the keyboard, so a keyboard that is already showing
		// would be hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
