/*
 * Drives the sign-in journey under Robolectric against the stub server. It covers splash to
 * sign-in, the SMS code, the agreement, the welcome screen and the main tabs, along with refusals,
 * registration, the agreement page, the app lock and the tab host's Back. A class-wide handler on
 * the stub server's logger records every logged message, and codeSentTo reads the requested code
 * back out of them. Each next screen is built from the intent its predecessor started, so the
 * app's own extras reach it. Dialog clicks idle the main looper so their listeners have run before
 * the next assertion.
 */
package com.telmero.cs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.TestSupport;
import com.telmero.cs.more.MoreActivity;
import com.telmero.cs.user.SameCityActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.vo.Profile;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

	/** What the server's SMS stand-in "sent": its log lines. */
	private static final List<String> sms = new ArrayList<String>();

	@BeforeClass
	public static void listenToTheSmsLog() {
		// The server is fetched before the handler is attached, so it is up before any test runs,
		// and the handler is added once for the whole class.
		TestSupport.server();
		// Every message the logger publishes lands in sms, not just SMS lines; codeSentTo does the
		// filtering by mobile number.
		StubServer.LOG.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				// publish and codeSentTo both lock on sms, so an append from the server never
				// interleaves with a scan.
				synchronized (sms) {
					sms.add(record.getMessage());
				}
			}

			// The messages are only kept in memory, so there is nothing to flush or release.
			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/** The app keeps its databases open in static fields: each test starts with its own. */
	@After
	public void closeDatabases() {
		ContactsDao.closeAll();
	}

	/**
	 * Scans from the newest message back, so after repeated requests the latest code wins. It
	 * takes the last six characters of the first match: a line ending in 654321 gives "654321". It
	 * relies on the code being the tail of that log line and returns null when no message mentions
	 * the mobile.
	 */
	private static String codeSentTo(String mobile) {
		synchronized (sms) {
			for (int i = sms.size() - 1; i >= 0; i--) {
				if (sms.get(i).contains(mobile)) {
					return sms.get(i).substring(sms.get(i).length() - 6);
				}
			}
		}
		return null;
	}

	/** Builds the activity the given one started last (the app's own intent). */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes one recorded start and fails the test unless it targets the expected class, so
		// an unexpected start in between surfaces here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, so the screen's first load and layout have begun
		// when it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String latestDialogTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null both when no dialog was ever shown and when the latest one was dismissed, so
		// waitFor can poll this without throwing.
		return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getTitle());
	}

	private static MyContactsActivity signInScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash waits two seconds of simulated time before starting sign-in; 2000 ms releases
		// that delayed start, while SplashActivityTest shows 1900 ms is not enough.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		return next(splash, MyContactsActivity.class);
	}

	private static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		// The user taps into the field (Robolectric keeps the activity's focus in its shadow).
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	private static void click(AlertDialog dialog, int button) {
		// The click's listener may post work to the main looper; idling runs it so dismissal and
		// its effects are done when this returns.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Profile profileRow() {
		// A fresh query each call, so values the app writes after sign-in, such as the userid, are
		// seen; the where clause takes no arguments.
		return (Profile) new ContactsDao(RuntimeEnvironment.getApplication()).queryFirst(Profile.class, "id=1",
				new String[0]);
	}

	/**
	 * Walks the whole happy path for user id 1, including a refused agreement followed by an
	 * accepted one.
	 */
	@Test
	public void signInGoesFromTheCodeThroughAgreementAndWelcomeToTheMainTabs() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		StubServer server = TestSupport.server();
		// The store is guarded by its own lock, as the server also touches it; dropping id 1 from
		// the agreed set forces the agreement screen into this sign-in.
		synchronized (server.store) {
			server.store.agreed.remove(1L); // 张伟 has not agreed yet
		}
		MyContactsActivity signIn = signInScreen();
		View codeButton = signIn.findViewById(R.id.submit);
		// The code request button tracks the typed fields: disabled while name and mobile are
		// empty, enabled once both are filled.
		assertFalse(codeButton.isEnabled());
		type(signIn, R.id.username, "张伟");
		type(signIn, R.id.phone, "13800000001");
		assertTrue(codeButton.isEnabled());

		codeButton.performClick();
		// The request is answered asynchronously; the sending dialog marks it, and it is dismissed
		// so it does not cover later clicks.
		TestSupport.waitFor(() -> "验证短信正在发送".equals(latestDialogTitle()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The code typed is the one the stub server logged for this mobile, not a constant.
		type(signIn, R.id.validcode, codeSentTo("13800000001"));
		signIn.findViewById(R.id.auth_ok_button).performClick();
		// Confirmation goes to the server first and only then starts the agreement for a result,
		// hence the wait.
		TestSupport.waitFor(() -> shadowOf(signIn).peekNextStartedActivityForResult() != null);

		// The same intent is reused to hand the result back, since Robolectric does not route
		// results between separately built activities.
		Intent forAgreement = shadowOf(signIn).getNextStartedActivityForResult().intent;
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, forAgreement)
				.setup().get();
		agreement.findViewById(R.id.cancelButton).performClick();
		// The agreement's cancel result is delivered by hand, as a real return would be.
		shadowOf(signIn).receiveResult(forAgreement, shadowOf(agreement).getResultCode(), null);

		// 不同意 gave no agreement: the next 确定 asks again.
		while (shadowOf(signIn).getNextStartedActivityForResult() != null) {
		}
		// The empty loop above drains queued for-result starts, so the one awaited next can only
		// come from this second confirmation.
		signIn.findViewById(R.id.auth_ok_button).performClick();
		TestSupport.waitFor(() -> shadowOf(signIn).peekNextStartedActivityForResult() != null);
		forAgreement = shadowOf(signIn).getNextStartedActivityForResult().intent;
		assertEquals(UserAgreementActivity.class.getName(), forAgreement.getComponent().getClassName());
		agreement = Robolectric.buildActivity(UserAgreementActivity.class, forAgreement).setup().get();
		agreement.findViewById(R.id.agreeButton).performClick();
		// Agreeing finishes the agreement screen, and its result then lets sign-in finish.
		assertTrue(agreement.isFinishing());
		shadowOf(signIn).receiveResult(forAgreement, shadowOf(agreement).getResultCode(), null);
		// After the accepted result the mobile and a received code are stored in the local profile
		// row id 1.
		assertEquals("13800000001", profileRow().getPhone());
		assertNotNull(profileRow().getValidCode());

		WelcomeActivity welcome = next(signIn, WelcomeActivity.class);
		assertEquals("张伟", ((TextView) welcome.findViewById(R.id.nameView)).getText().toString());
		// The userid arrives asynchronously from the server; it must read "1" before the welcome
		// screen's two-second pause is released.
		TestSupport.waitFor(() -> "1".equals(profileRow().getUserid()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		next(welcome, MainTabActivity.class);
	}

	/**
	 * Covers refusals on the sign-in screen and the exit confirmation that Back brings up.
	 */
	@Test
	public void signInRefusesBlankFieldsAWrongCodeAndARepeatedRequestAndBackAsksToExit() {
		MyContactsActivity signIn = signInScreen();
		// With every field empty no request is made; a toast lists all three required fields.
		signIn.findViewById(R.id.auth_ok_button).performClick();
		assertEquals("请输入用户名、手机号码及验证码！", ShadowToast.getTextOfLatestToast());

		type(signIn, R.id.username, "李娜");
		type(signIn, R.id.phone, "13800000002");
		// A code this mobile never requested is rejected by the server, reported as an
		// invalid-code toast.
		type(signIn, R.id.validcode, "000000");
		signIn.findViewById(R.id.auth_ok_button).performClick();
		TestSupport.waitFor(() -> "无效的验证码，请输入正确的验证码".equals(ShadowToast.getTextOfLatestToast()));

		signIn.findViewById(R.id.submit).performClick();
		TestSupport.waitFor(() -> "验证短信正在发送".equals(latestDialogTitle()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// A second request right after the first is refused with the
		// do-not-repeat-within-five-minutes toast.
		signIn.findViewById(R.id.submit).performClick();
		TestSupport.waitFor(() -> "5分钟内请勿重复申请".equals(ShadowToast.getTextOfLatestToast()));

		// Back calls finish() on the app's platform (Robolectric's onBackPressed finishes directly).
		signIn.finish();
		// finish() shows an exit confirmation instead of closing; the negative button keeps the
		// screen open.
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(exit).getMessage().toString());
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(signIn.isFinishing());
	}

	/**
	 * A mobile the server does not know is offered registration, and afterwards it can request a
	 * sign-in code.
	 */
	@Test
	public void anUnknownUserIsOfferedRegistrationAndRegisters() {
		MyContactsActivity signIn = signInScreen();
		type(signIn, R.id.username, "赵敏");
		type(signIn, R.id.phone, "13900000009");
		signIn.findViewById(R.id.submit).performClick();
		// The prompt dialog appears instead of the sending dialog; its positive button starts
		// RegisterActivity.
		TestSupport.waitFor(() -> "提示".equals(latestDialogTitle()));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		RegisterActivity register = next(signIn, RegisterActivity.class);
		// Name and mobile are carried over from the sign-in fields.
		assertEquals("赵敏", ((EditText) register.findViewById(R.id.nameField)).getText().toString());
		assertEquals("13900000009", ((EditText) register.findViewById(R.id.mobileField)).getText().toString());
		View company = register.findViewById(R.id.companyField);
		// The company field opens an edit dialog on touch release rather than taking typing, so a
		// single ACTION_UP is dispatched.
		company.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) edit.findViewById(R.id.text)).setText("南方电力");
		// The positive button copies the dialog's text into the company field.
		click(edit, DialogInterface.BUTTON_POSITIVE);
		assertEquals("南方电力", ((EditText) company).getText().toString());
		type(register, R.id.classField, "2010级自动化1班");
		type(register, R.id.requestField, "张伟 13800000001");
		type(register, R.id.emailField, "zhaomin@example.com");

		register.rightButton.performClick();
		// Submission ends in the awaiting-review dialog; confirming it finishes the register
		// screen.
		TestSupport.waitFor(() -> "请等待管理员审核".equals(latestDialogTitle()));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(register.isFinishing());

		// The recorded user can now ask for a sign-in code.
		signIn.findViewById(R.id.submit).performClick();
		TestSupport.waitFor(() -> codeSentTo("13900000009") != null);
		StubServer server = TestSupport.server();
		synchronized (server.store) {
			// The new user is taken out of the shared store so it does not show up in later tests.
			server.store.users.removeIf(user -> "13900000009".equals(user.optString("mobile")));
		}
	}

	/**
	 * The email check runs before submission, so a bad address gets a toast and the submitting
	 * dialog never appears.
	 */
	@Test
	public void registerRefusesABadEmail() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.nameField, "赵敏");
		type(register, R.id.companyField, "南方电力");
		type(register, R.id.classField, "2010级自动化1班");
		type(register, R.id.requestField, "张伟 13800000001");
		type(register, R.id.emailField, "zhaomin@");
		type(register, R.id.mobileField, "13900000009");
		register.rightButton.performClick();
		assertEquals("请正确输入邮箱地址", ShadowToast.getTextOfLatestToast());
		assertNotEquals("正在提交注册信息", latestDialogTitle());
	}

	@Test
	public void theAgreementShowsItsPageAndCancelStopsTheSignIn() {
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
		// The WebView is the first child of the userAgreement layout, which suggests it is added
		// in code rather than declared in the layout.
		WebView page = (WebView) ((LinearLayout) agreement.findViewById(R.id.userAgreement)).getChildAt(0);
		// Signed out, the agreement loads the welcome agreement asset, and cancelling reports
		// RESULT_CANCELED.
		assertEquals("file:///android_asset/welcome_agreement.html", shadowOf(page).getLastLoadedUrl());
		agreement.findViewById(R.id.cancelButton).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(agreement).getResultCode());

		// Signed in (from About): the user agreement page, read only; its left button leaves.
		TestSupport.signIn("13800000003");
		agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
		page = (WebView) ((LinearLayout) agreement.findViewById(R.id.userAgreement)).getChildAt(0);
		// Signed in, the same screen loads the user agreement asset and hides the agree button.
		assertEquals("file:///android_asset/user_agreement.html", shadowOf(page).getLastLoadedUrl());
		assertEquals(View.GONE, agreement.findViewById(R.id.agreeButton).getVisibility());
		agreement.findViewById(R.id.leftButton).performClick();
		assertTrue(agreement.isFinishing());
	}

	/**
	 * A stored login password makes the splash start both the lock screen and the main tabs.
	 */
	@Test
	public void withALoginPasswordTheSplashOpensTheMainTabsUnderTheAppLock() {
		TestSupport.signIn("13800000004");
		Profile lock = new Profile();
		lock.setLoginPwd("4321");
		// The update carries only the password field and targets profile row id 1, the signed-in
		// row.
		new ContactsDao(RuntimeEnvironment.getApplication()).update(lock, "id=1");

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		LoginActivity login = next(splash, LoginActivity.class);
		// The lock is the first start taken off the queue; the main tabs are the other.
		assertEquals(MainTabActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		type(login, R.id.single_edittext, "1234");
		login.findViewById(R.id.auth_ok_button).performClick();
		// A wrong password keeps the lock up with a toast; the right one finishes it, leaving the
		// tabs.
		assertEquals("登录密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		type(login, R.id.single_edittext, "4321");
		login.findViewById(R.id.auth_ok_button).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void theMainTabsOpenSwitchAndBackAsksToExit() {
		TestSupport.signIn("13800000002");
		// A returning user: the guides were seen, so no overlay takes the first Back.
		RuntimeEnvironment.getApplication().getSharedPreferences("2", 0).edit().putString("profile_guide", "")
				.putString("sina_weibo_uid", "").commit();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabHost tabs = main.getTabHost();
		// Each tab spec carries an Intent, and the tag-to-screen mapping is checked by component
		// class name.
		assertEquals(SameCityActivity.class.getName(), shadowOf(shadowOf(tabs).getSpecByTag("D_TAB"))
				.getContentAsIntent().getComponent().getClassName());
		assertEquals(MoreActivity.class.getName(), shadowOf(shadowOf(tabs).getSpecByTag("E_TAB"))
				.getContentAsIntent().getComponent().getClassName());
		TextView title = (TextView) main.findViewById(R.id.title_view);
		// The first tab shown is the notice tab, as the title says.
		assertEquals("公告", title.getText().toString());

		ImageView sameCity = (ImageView) main.findViewById(R.id.tab_icon_samecity);
		// Clicking an icon switches the tab and the title, sets that icon to its pressed drawable
		// and puts the other icons back to normal.
		sameCity.performClick();
		assertEquals("D_TAB", tabs.getCurrentTabTag());
		assertEquals("同城", title.getText().toString());
		assertEquals(R.drawable.btn_tab_samecity_press, shadowOf(sameCity.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.btn_tab_notice_normal, shadowOf(((ImageView) main.findViewById(
				R.id.tab_icon_notice)).getDrawable()).getCreatedFromResId());

		// Back, as on the app's platform: finish() (Robolectric's onBackPressed finishes directly).
		main.finish();
		// As on the sign-in screen, finish() brings up the exit confirmation and the negative
		// button keeps the tabs.
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(exit).getMessage().toString());
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
	}
}
