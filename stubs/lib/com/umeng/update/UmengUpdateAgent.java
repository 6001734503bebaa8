/*
 * Stand-in for Umeng's update agent, an outside app-update service: a plain stand-in that never finds an update.
 */
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
