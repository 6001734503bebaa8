/*
 * Checks the splash's timed hand-off to sign-in and its network check under Robolectric. Online,
 * the sign-in screen starts only once two seconds of simulated time have passed, and the splash
 * finishes itself. Offline, a dialog asks for a connection: its positive button opens the wireless
 * settings and its negative lets the timed hand-off go on. With activity checking on and a
 * settings screen registered for the wireless action, that action is started by action alone, with
 * no component.
 */
package com.telmero.cs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.telmero.cs.util.ContactsDao;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** The app keeps its databases open in static fields: a sign-in left by another test would carry over. */
	@Before
	public void freshDatabase() {
		ContactsDao.closeAll();
	}

	@Test
	public void onlineItOpensSignInAfterTwoSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Nothing has started at 1900 ms; 200 ms more, 2100 in total, passes the two-second delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MyContactsActivity.class.getName(), next.getComponent().getClassName());
		// The splash finishes as it hands off, so Back does not return to it.
		assertEquals(true, splash.isFinishing());
	}

	@Test
	public void offlineItAsksForTheNetworkThenGoesOn() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the offline branch is reached.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请打开网络连接", shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button opens wireless settings and the splash stays on screen.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After the negative button, 2100 ms covers the same two-second delay as the online path.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(MyContactsActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineOnAPlatformWithoutTheWirelessSettingsClassItOpensTheSettingsForTheAction() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings$WirelessSettingsActivity");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(settings);
		IntentFilter filter = new IntentFilter(Settings.ACTION_WIRELESS_SETTINGS);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(settings, filter);
		// With checkActivities on, a start no registered activity resolves would fail, so the
		// intent must match this filter's action and DEFAULT category.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(splash).getNextStartedActivity();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, opened.getAction());
		// A null component shows the settings screen was reached through the action alone.
		assertNull(opened.getComponent());
	}
}
