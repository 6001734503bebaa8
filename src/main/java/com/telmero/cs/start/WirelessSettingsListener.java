/*
 * Dialog button handler that opens the system wireless settings for SplashActivity, started for a
 * result with request code 0.
 */
package com.telmero.cs.start;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsListener implements DialogInterface.OnClickListener
	{

		final SplashActivity activity;

		WirelessSettingsListener(SplashActivity splashActivity)
		{
			activity = splashActivity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int id)
		{
			Intent intent = new Intent(
					Settings.ACTION_WIRELESS_SETTINGS);
			// The explicit settings component is tried first, so that class is targeted directly
			// when it resolves.
			intent.setComponent(new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings"));
			// Where the platform has no such class, the action alone picks the settings screen.
			if (activity.getPackageManager().resolveActivity(intent, 0) == null)
				intent.setComponent(null);
			activity.startActivityForResult(intent, 0);
		}
	}
