/*
 * Decides where the splash screen goes next. A stored profile in row id 1 that has both a
 * non-blank valid code and a user id leads to MainTabActivity. Anything else leads to
 * MyContactsActivity. The splash activity finishes on either path.
 */
package com.telmero.cs.start;

import android.content.Intent;

import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.TextUtil;
import com.telmero.cs.vo.Profile;

final class NavigateRunnable implements Runnable
{
	final SplashActivity activity;

	NavigateRunnable(SplashActivity splashActivity)
	{
		activity = splashActivity;
	}

	@Override
	public final void run()
	{
		Profile profile = (Profile) new ContactsDao(this.activity)
				.queryFirst(Profile.class, "id=1", new String[0]);

		if (profile != null
				&& !TextUtil.isBlank(profile.getValidCode())
				&& !TextUtil.isBlank(profile.getUserid()))
		{
			Intent intent = new Intent(this.activity,
					MainTabActivity.class);
			// Copies the splash activity's launch extras so the main tab receives them, and adds
			// cover_anim set to true.
			intent.putExtras(this.activity.getIntent());
			intent.putExtra("cover_anim", true);
			this.activity.startActivity(intent);
			this.activity.overridePendingTransition(2130968576,
					2130968576);

			LoginActivity.redirectToLoginIfNeeded(activity);
			// The user's own database is opened only on this path, keyed by the stored user id.
			ContactsDao.openUserDb(profile.getUserid());
		}
		else
		{
			Intent intent = new Intent(this.activity,
					MyContactsActivity.class);
			this.activity.startActivity(intent);
		}
		this.activity.finish();
	}
}
