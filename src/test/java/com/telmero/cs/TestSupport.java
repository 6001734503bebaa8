package com.telmero.cs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.start.MyContactsApp;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.vo.Profile;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** Starts the server replacement in-process and brings the app to a signed-in state. */
public final class TestSupport {

	public static StubServer server() {
		try {
			return StubServer.start();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The seeded user with this mobile is signed in, on the device (profile row 1) and on the server. */
	public static JSONObject signIn(String mobile) {
		StubServer server = server();
		JSONObject user = null;
		synchronized (server.store) {
			for (JSONObject each : server.store.users) {
				if (mobile.equals(each.optString("mobile"))) {
					user = each;
				}
			}
			server.store.validCodes.put(Store.hash(user), "246810");
		}
		Profile profile = new Profile();
		profile.setUserid("" + user.optLong("id"));
		profile.setUsername(user.optString("name"));
		profile.setPhone(mobile);
		profile.setHash(Store.hash(user));
		profile.setValidCode("246810");
		profile.setAvatar(user.optString("avatar_id"));
		new ContactsDao(MyContactsApp.instance).update(profile, "id=1");
		ContactsDao.openUserDb(profile.getUserid());
		return user;
	}

	/**
	 * The activity the host's tab of this tag starts, built from the tab's own Intent inside the host: Robolectric's
	 * tab host starts none (the tab's window is part of the host's, so it is not made visible on its own).
	 */
	public static <T extends Activity> ActivityController<T> tab(MainTabActivity main, String tag, Class<T> type) {
		ActivityController<T> controller = Robolectric.buildActivity(type,
				shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
		shadowOf(controller.get()).setParent(main);
		return controller;
	}

	/** Runs the main looper until the AsyncTasks started before this call have finished. */
	public static void drainAsyncTasks() {
		AtomicBoolean drained = new AtomicBoolean();
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				drained.set(true);
			}
		}.execute();
		waitFor(drained::get);
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
