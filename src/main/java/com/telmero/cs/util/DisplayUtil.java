/*
 * Converts density-independent sizes to pixels and reads screen and window sizes from the display
 * metrics and the decor view.
 */
package com.telmero.cs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/** Display sizes in pixels. */
public final class DisplayUtil {

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dip at
		// density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

	/** The status bar's height: the top of the window's visible frame. */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	public static int getWindowHeight(Activity activity) {
		// This is the decor view's laid-out height, which is 0 before its first layout.
		return activity.getWindow().getDecorView().getHeight();
	}
}
