/*
 * Dialog button handler that calls SplashActivity.navigateNext on click, ignoring which button or
 * dialog fired it.
 */
package com.telmero.cs.start;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener
	{

		final SplashActivity activity;

		RetryDialogListener(SplashActivity splashActivity)
		{
			activity = splashActivity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int id)
		{
			this.activity.navigateNext();
		}
	}
