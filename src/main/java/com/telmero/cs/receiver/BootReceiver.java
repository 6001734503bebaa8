/*
 * Reacts to boot and shutdown broadcasts. On shutdown it loads the first stored profile and writes
 * the in-memory new-notice flag into a preferences file named after that user's id, so the flag
 * survives the restart.
 */
package com.telmero.cs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telmero.cs.start.MyContactsApp;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.vo.Profile;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			MyContactsApp app = MyContactsApp.instance;
		} else if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
			// 关机前保存新通知标记
			Profile user = (Profile) new ContactsDao(context).queryFirst(Profile.class,
					"id=1", null);
			SharedPreferences preferences = context.getSharedPreferences(
					user.getUserid(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("new_notice",
					MyContactsApp.hasNewNotice);
			// commit writes synchronously, so the value is on disk before the device powers off.
			editor.commit();
		}
	}
}
