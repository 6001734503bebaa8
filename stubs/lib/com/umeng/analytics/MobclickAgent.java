/*
 * Stand-in for Umeng's analytics agent, an outside analytics service: a plain stand-in that records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
