/*
 * Robolectric tests that drive the settings tab hosted in MainTabActivity, and the screens it
 * opens, through clicks, key events and broadcasts. They check each action's effect on views,
 * per-user shared preferences, local profile row 1 and the StubServer's user store. Every test
 * starts signed in with the main tabs built. moreTab builds the tab's activity, next builds
 * whatever activity was started last, and confirm and toast settle dialogs and asynchronous
 * toasts. Server state a test changes is restored in finally blocks, and the app lock is cleared
 * both before and after each test because profile row 1 persists between tests.
 */
package com.telmero.cs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.telmero.cs.R;
import com.telmero.cs.TestSupport;
import com.telmero.cs.socket.ChatList;
import com.telmero.cs.socket.SocketClient;
import com.telmero.cs.start.LoginActivity;
import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.start.MyContactsActivity;
import com.telmero.cs.start.MyContactsApp;
import com.telmero.cs.start.UserAgreementActivity;
import com.telmero.cs.user.ProfileActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.vo.Profile;
import com.telmero.cs.weibo.LinkWeiboActivity;
import com.telmero.cs.weibo.SinaWeiboBindingActivity;
import com.telmero.cs.wxapi.WXEntryActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	/**
	 * The signed-in user's JSON from TestSupport.signIn; its id names the preferences file and
	 * selects the user in the server store.
	 */
	private JSONObject me;
	private MainTabActivity main;
	/**
	 * Controller of the tab activity built last by moreTab, kept so a test can pause and resume
	 * that tab to make it re-read its state.
	 */
	private ActivityController<?> childController;

	@Before
	public void signInAndOpenTheMainTabs() {
		me = TestSupport.signIn("13800000002");
		// Runs before the tabs are built, so MainTabActivity never starts behind a lock password
		// left by an earlier test.
		noLoginPwd();
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	/** Profile row 1 outlives a test (the app keeps its database open): no app lock before or after. */
	@After
	public void noLoginPwd() {
		// Only the lock password is set on this Profile, and the update targets row 1, the same
		// row profileRow reads back.
		Profile noLock = new Profile();
		noLock.setLoginPwd("");
		new ContactsDao(RuntimeEnvironment.getApplication()).update(noLock, "id=1");
	}

	/** The more tab as MainTabActivity starts it: its tab's Intent, inside the host. */
	private MoreActivity moreTab() {
		// The tab icon is clicked first so the host has switched to the "E_TAB" tab before
		// TestSupport.tab builds that tab's activity from its Intent.
		main.findViewById(R.id.tab_icon_more).performClick();
		ActivityController<MoreActivity> controller = TestSupport.tab(main, "E_TAB", MoreActivity.class);
		childController = controller;
		return controller.setup().get();
	}

	/** Builds the activity the given one started last. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the Intent it returns, so repeated calls walk through the
		// started activities in order; the assertion fails at once if something else was opened.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Checks the latest AlertDialog's message, presses the given button, then idles the main
	 * looper so work posted by the click handler has run before the test goes on.
	 */
	private static void confirm(String message, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void toast(String text) {
		// Toasts that follow a server reply appear asynchronously, so this polls until the latest
		// toast text equals the expected one instead of reading it once.
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private SharedPreferences prefs() {
		// Preferences are kept per user: the file name is the user id as a decimal string, so id
		// 42 would use file "42"; mode 0 is private.
		return RuntimeEnvironment.getApplication().getSharedPreferences(me.optLong("id") + "", 0);
	}

	private static Profile profileRow() {
		return (Profile) new ContactsDao(RuntimeEnvironment.getApplication()).queryFirst(Profile.class, "id=1",
				new String[0]);
	}

	private JSONObject onServer() {
		StubServer server = TestSupport.server();
		// Read under the store's lock because the server handles requests on other threads; the
		// returned object is the stored one, so put calls on it change server state directly.
		synchronized (server.store) {
			return server.store.userById(me.optLong("id"));
		}
	}

	@Test
	public void theMoreTabSharesTheHostHeaderOpensMyCardAndItsGuidesFollowTheVisits() {
		MoreActivity more = moreTab();
		assertSame(main.findViewById(R.id.title_view), more.titleView);
		assertEquals("设置", more.titleView.getText().toString());
		View overlay = main.findViewById(R.id.overlay_guide);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(View.VISIBLE, more.findViewById(R.id.more_profile_guide).getVisibility());

		more.findViewById(R.id.my_profile).performClick();
		assertEquals(ProfileActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.weibo_link).performClick();
		// Only the visit matters here; this call discards the started LinkWeiboActivity Intent.
		shadowOf(more).getNextStartedActivity();
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		// Pausing and resuming the tab is what makes it re-check which rows have been visited.
		childController.pause().resume();
		assertEquals(View.GONE, more.findViewById(R.id.more_profile_guide).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.more_weibo_guide).getVisibility());
	}

	@Test
	public void voicePromptsToggleOffAndOnInPrefsAndApp() {
		MoreActivity more = moreTab();
		more.findViewById(R.id.voice_prompts).performClick();
		// Each read uses the opposite of the expected value as its default, so a key that was
		// never written fails the check.
		assertFalse(prefs().getBoolean("voice_prompts", true));
		assertFalse(MyContactsApp.voicePromptsEnabled);
		more.findViewById(R.id.voice_prompts).performClick();
		assertTrue(prefs().getBoolean("voice_prompts", false));
		assertTrue(MyContactsApp.voicePromptsEnabled);
	}

	@Test
	public void clearLocationAsksThenClearsItOnTheServer() throws Exception {
		// The coordinates are saved first and put back in finally; opt gives null for a missing
		// key, and putting null removes the key again.
		Object longitude = onServer().opt("longitude");
		Object latitude = onServer().opt("latitude");
		try {
			MoreActivity more = moreTab();
			more.findViewById(R.id.clear_location).performClick();
			confirm("清除位置信息后，别人将不能查看到你", DialogInterface.BUTTON_POSITIVE);
			toast("成功清除位置信息！");
			// Fails if either coordinate is still on the server.
			assertFalse(onServer().has("longitude") || onServer().has("latitude"));
		} finally {
			synchronized (TestSupport.server().store) {
				onServer().put("longitude", longitude).put("latitude", latitude);
			}
		}
	}

	@Test
	public void logoutAsksThenSignsOutOnDeviceAndServer() throws Exception {
		// A known token is placed on the server so its later reset to an empty string shows that
		// the logout request arrived.
		onServer().put("device_token", "token-1");
		MoreActivity more = moreTab();
		// Waits for the socket session to exist, so the null check after logout shows that logout
		// ended it.
		TestSupport.waitFor(() -> SocketClient.getInstance().getCurrentUser() != null);
		more.findViewById(R.id.logout).performClick();
		confirm("确定要注销吗？", DialogInterface.BUTTON_POSITIVE);
		assertEquals("", profileRow().getUserid());
		assertNull(SocketClient.getInstance().getCurrentUser()); // the chat session ends with the sign-in
		assertEquals(MyContactsActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		// The server side is updated asynchronously after the device has already signed out, hence
		// the polling.
		TestSupport.waitFor(() -> "".equals(onServer().optString("device_token")));
	}

	@Test
	public void eachPushSwitchIsSetOnTheServerThenFollowedByIconAndPref() throws Exception {
		MoreActivity more = moreTab();
		more.findViewById(R.id.push_info_setting).performClick();
		PushInfoSettingActivity push = next(more, PushInfoSettingActivity.class);
		// The keys and ids arrays are index-aligned, e.g. index 2 pairs one_to_one_message_remind
		// with R.id.message_remind.
		String[] keys = { "comment_remind", "notice_remind", "one_to_one_message_remind" };
		int[] ids = { R.id.comment_remind, R.id.notice_remind, R.id.message_remind };
		try {
			for (int i = 0; i < 3; i++) {
				String key = keys[i];
				ImageView icon = (ImageView) push.findViewById(ids[i]);
				icon.performClick();
				// Polls the preference with default 1 until it becomes 0; the server value and
				// icon are then asserted without waiting, since they are expected to be set before
				// the preference.
				TestSupport.waitFor(() -> prefs().getInt(key, 1) == 0);
				assertEquals(0, onServer().optInt(key, 1));
				// getCreatedFromResId reports which drawable resource the icon now shows, here the
				// off image.
				assertEquals(R.drawable.ioscheckboxoff, shadowOf(icon.getDrawable()).getCreatedFromResId());
			}
		} finally {
			for (String key : keys) {
				// Each switch is put back on the server so later tests see all three reminders on.
				onServer().put(key, 1);
			}
		}
	}

	@Test
	public void aRefusedPushSettingChangesNothing() throws Exception {
		StubServer server = TestSupport.server();
		// The current profile_update handler is saved so finally can reinstall it; the replacement
		// answers every call with error 500001.
		StubServer.Api update = server.api("profile_update");
		server.api("profile_update", false, (caller, body) -> StubServer.fail(500001, "refused"));
		try {
			MoreActivity more = moreTab();
			more.findViewById(R.id.push_info_setting).performClick();
			PushInfoSettingActivity push = next(more, PushInfoSettingActivity.class);
			push.findViewById(R.id.notice_remind).performClick();
			toast("设置失败");
			// No preference was written and the icon's tag is still 1, so the switch did not flip
			// locally.
			assertFalse(prefs().contains("notice_remind"));
			assertEquals(1, push.findViewById(R.id.notice_remind).getTag());
		} finally {
			server.api("profile_update", false, update);
		}
	}

	/**
	 * Opens the password screen with the given button, fills one input per password in the order
	 * old, new, confirm, then presses the right button. Adding passes two values, which land in
	 * loginpwd_old and loginpwd_new; cancelling passes one, which lands only in loginpwd_old.
	 */
	private LoginPwdActivity loginPwd(LoginPwdSettingActivity setting, int button, String... passwords) {
		setting.findViewById(button).performClick();
		LoginPwdActivity pwd = next(setting, LoginPwdActivity.class);
		int[] inputs = { R.id.loginpwd_old, R.id.loginpwd_new, R.id.loginpwd_confirm };
		for (int i = 0; i < passwords.length; i++) {
			((EditText) pwd.findViewById(inputs[i])).setText(passwords[i]);
		}
		pwd.rightButton.performClick();
		return pwd;
	}

	@Test
	public void aLoginPasswordIsAddedChangedAndRemoved() {
		MoreActivity more = moreTab();
		more.findViewById(R.id.login_pwd_setting).performClick();
		// The controller is kept so the setting screen can be paused and resumed to refresh its
		// buttons.
		ActivityController<LoginPwdSettingActivity> controller = Robolectric.buildActivity(
				LoginPwdSettingActivity.class, shadowOf(more).getNextStartedActivity()).setup();
		LoginPwdSettingActivity setting = controller.get();
		// With no password saved, only the add button is enabled.
		assertTrue(setting.findViewById(R.id.add_loginpwd_btn).isEnabled());
		assertFalse(setting.findViewById(R.id.modify_loginpwd_btn).isEnabled());

		LoginPwdActivity add = loginPwd(setting, R.id.add_loginpwd_btn, "1234", "1234");
		toast("恭喜您，修改成功！");
		// The clock is advanced by a second so delayed work on the password screen can run before
		// isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(add.isFinishing());
		assertEquals("1234", profileRow().getLoginPwd());
		// On resume the screen re-reads row 1 and, with a password now saved, swaps which buttons
		// are enabled.
		controller.pause().resume();
		assertFalse(setting.findViewById(R.id.add_loginpwd_btn).isEnabled());
		assertTrue(setting.findViewById(R.id.modify_loginpwd_btn).isEnabled());
		assertTrue(setting.findViewById(R.id.cancel_loginpwd_btn).isEnabled());
		// With a lock set, Home starts the home screen first and LoginActivity second, so the two
		// reads below come in that order.
		setting.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		assertEquals(Intent.CATEGORY_HOME, shadowOf(setting).getNextStartedActivity().getCategories().iterator().next());
		assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		loginPwd(setting, R.id.modify_loginpwd_btn, "1234", "5678", "5678");
		assertEquals("5678", profileRow().getLoginPwd());
		loginPwd(setting, R.id.cancel_loginpwd_btn, "5678");
		assertEquals("", profileRow().getLoginPwd());
	}

	@Test
	public void eachLoginPasswordMismatchIsRefusedWithItsToast() {
		MoreActivity more = moreTab();
		more.findViewById(R.id.login_pwd_setting).performClick();
		LoginPwdSettingActivity setting = next(more, LoginPwdSettingActivity.class);
		loginPwd(setting, R.id.add_loginpwd_btn, "1234", "4321");
		assertEquals("两次输入的密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertEquals("", profileRow().getLoginPwd());

		// The password is written straight into row 1, so the modify and cancel checks do not
		// depend on the add path.
		Profile set = new Profile();
		set.setLoginPwd("1234");
		new ContactsDao(RuntimeEnvironment.getApplication()).update(set, "id=1");
		// A wrong old password and a mismatched confirmation each get their own toast; neither
		// changes the row.
		loginPwd(setting, R.id.modify_loginpwd_btn, "0000", "5678", "5678");
		assertEquals("原登录密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
		loginPwd(setting, R.id.modify_loginpwd_btn, "1234", "5678", "8765");
		assertEquals("两次输入的密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
		loginPwd(setting, R.id.cancel_loginpwd_btn, "0000");
		assertEquals("原登录密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertEquals("1234", profileRow().getLoginPwd());
	}

	@Test
	public void feedbackCountsDownThenIsSentAndKept() {
		MoreActivity more = moreTab();
		more.findViewById(R.id.feedback).performClick();
		FeedbackActivity feedback = next(more, FeedbackActivity.class);
		TextView count = (TextView) feedback.findViewById(R.id.word_count_label);
		// The counter starts at 140, and pressing send with empty content only gives the
		// required-field toast.
		assertEquals("您还可以输入140字", count.getText().toString());
		feedback.rightButton.performClick();
		assertEquals("反馈意见必填", ShadowToast.getTextOfLatestToast());

		feedback.contentInput.setText("很好用");
		// Three characters typed: 140 - 3 = 137.
		assertEquals("您还可以输入137字", count.getText().toString());
		feedback.rightButton.performClick();
		TestSupport.waitFor(feedback::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("我们已经收到您的反馈"));
		StubServer server = TestSupport.server();
		synchronized (server.store) {
			// The newest stored feedback is the one just sent; it is read under the store lock
			// like every other server read here.
			JSONObject kept = server.store.feedbacks.get(server.store.feedbacks.size() - 1);
			assertEquals("很好用", kept.optString("content"));
			assertEquals(me.optLong("id"), kept.optLong("user_id"));
		}
	}

	@Test
	public void aboutOpensTheUserAgreement() {
		MoreActivity more = moreTab();
		more.findViewById(R.id.about_us).performClick();
		AboutUs about = next(more, AboutUs.class);
		about.findViewById(R.id.user_agreement).performClick();
		next(about, UserAgreementActivity.class);
	}

	/** The authorize stand-in's page and the WebView the binding screen loads it in. */
	private static String authorize(SinaWeiboBindingActivity binding, String link) throws Exception {
		// The WebView is the container's second child. The page it last loaded is fetched over
		// HTTP, and the href of the anchor with the given id is handed to the WebView client as if
		// followed; true means the client handled the URL itself.
		WebView web = (WebView) ((ViewGroup) binding.findViewById(R.id.web_container)).getChildAt(1);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The pattern expects id before href in the same tag, e.g. id="grant" href="...".
		Matcher m = Pattern.compile("id=\"" + link + "\" href=\"([^\"]+)\"").matcher(html);
		assertTrue(m.find());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1)));
		return m.group(1);
	}

	private LinkWeiboActivity weibo() {
		MoreActivity more = moreTab();
		more.findViewById(R.id.weibo_link).performClick();
		return next(more, LinkWeiboActivity.class);
	}

	/**
	 * Checking the box starts the binding screen for a result. That screen is built from the same
	 * Intent and follows the chosen link. Its result code and Intent are then delivered to
	 * LinkWeiboActivity through receiveResult, since Robolectric does not route results between
	 * activities it built separately.
	 */
	private static SinaWeiboBindingActivity binding(LinkWeiboActivity link, String answer) throws Exception {
		((CheckBox) link.findViewById(R.id.check_weibo)).setChecked(true);
		Intent intent = shadowOf(link).getNextStartedActivityForResult().intent;
		SinaWeiboBindingActivity binding = Robolectric.buildActivity(SinaWeiboBindingActivity.class, intent)
				.setup().get();
		authorize(binding, answer);
		assertTrue(binding.isFinishing());
		shadowOf(link).receiveResult(intent, shadowOf(binding).getResultCode(), shadowOf(binding).getResultIntent());
		return binding;
	}

	@Test
	public void weiboIsBoundThroughTheAuthorizePageThenUnbound() throws Exception {
		LinkWeiboActivity link = weibo();
		SinaWeiboBindingActivity binding = binding(link, "grant");
		// The uid the binding screen was started with must end up on the server user.
		String uid = binding.getIntent().getStringExtra("uid");
		toast("绑定微博成功!");
		assertEquals(uid, onServer().optString("sina_weibo_uid"));

		((CheckBox) link.findViewById(R.id.check_weibo)).setChecked(false);
		// Unchecking asks for confirmation before unbinding.
		confirm("确定要解除绑定新浪微博吗？", DialogInterface.BUTTON_POSITIVE);
		toast("解除微博成功!");
		assertEquals("", onServer().optString("sina_weibo_uid"));
		assertFalse(((CheckBox) link.findViewById(R.id.check_weibo)).isChecked());
	}

	@Test
	public void aDeniedAuthorisationOrACancelledUnbindPutsTheBoxBack() throws Exception {
		LinkWeiboActivity link = weibo();
		CheckBox box = (CheckBox) link.findViewById(R.id.check_weibo);
		// Following the deny link leaves the box unchecked.
		binding(link, "deny");
		assertFalse(box.isChecked());

		binding(link, "grant");
		toast("绑定微博成功!");
		box.setChecked(false);
		// Declining the unbind re-checks the box, and the linked flag in preferences stays true.
		confirm("确定要解除绑定新浪微博吗？", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(box.isChecked());
		assertTrue(prefs().getBoolean("sina_weibo_linked", false));
	}

	@Test
	public void theWeChatEntryShowsThatWeChatIsNotInstalled() {
		MoreActivity more = moreTab();
		more.findViewById(R.id.wxlink).performClick();
		// The entry screen reports that WeChat is not installed.
		WXEntryActivity entry = next(more, WXEntryActivity.class);
		assertEquals(entry.getString(R.string.no_install_weixin),
				((TextView) entry.findViewById(R.id.wx_answer)).getText().toString());
	}

	/**
	 * Makes ActivityManager report one running task whose top activity is in the given package.
	 * The tests pass the app's own package to look foregrounded and a launcher package to look
	 * backgrounded.
	 */
	private static void topTask(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Top");
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Arrays.asList(task));
	}

	private static void push(String message) {
		// Sends the JPush message-received broadcast with the text as its message extra, then
		// idles so the receiver has run. In these tests a "1:" prefix acts as a notice and "3:" as
		// a chat message.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPushedNoticeMarksTheNoticeBadgeAndAPushedChatNotifiesTowardsTheChatTab() {
		// The flag is static and outlives tests, so it is reset first.
		MyContactsApp.hasNewNotice = false;
		topTask(RuntimeEnvironment.getApplication().getPackageName());
		push("1:新公告");
		assertTrue(MyContactsApp.hasNewNotice);
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bar_separator_1).getVisibility());

		topTask("com.android.launcher");
		push("3:新消息");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		// The latest notification's PendingIntent holds the Intent it opens; module_index 1
		// selects the "B_TAB" tab when MainTabActivity starts with it.
		Intent open = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
		assertEquals(1, open.getIntExtra("module_index", 0));
		MainTabActivity opened = Robolectric.buildActivity(MainTabActivity.class, open).setup().get();
		assertEquals("B_TAB", opened.getTabHost().getCurrentTabTag());
	}

	@Test
	public void shutdownSavesTheNewNoticeFlagAndBootFindsTheApp() {
		MyContactsApp.hasNewNotice = true;
		// A shutdown broadcast saves the static notice flag into preferences; a boot broadcast
		// must leave MyContactsApp.instance set to the running application.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs().getBoolean("new_notice", false));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(RuntimeEnvironment.getApplication(), MyContactsApp.instance);
	}

	@Test
	public void theMainTabsShowBothBadges() {
		MyContactsApp.hasNewNotice = true;
		// One unread row with count 2 is inserted locally; loadUnreadCount and an idle then bring
		// separator 2 up, alongside separator 1 for the notice flag.
		ChatList unread = new ChatList();
		unread.setChatid("3");
		unread.setType(1L);
		unread.setCount(2);
		new ContactsDao().insert(unread);
		main.loadUnreadCount();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bar_separator_1).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bar_separator_2).getVisibility());
	}

	@Test
	public void withCoverAnimTheCoverSlidesAwayOnFirstFocus() {
		// Without the cover_anim extra, the cover is already hidden once the window gains focus.
		MainTabActivity plain = Robolectric.buildActivity(MainTabActivity.class).setup().windowFocusChanged(true).get();
		assertEquals(View.GONE, plain.findViewById(R.id.cover_layout).getVisibility());
		MainTabActivity animated = Robolectric.buildActivity(MainTabActivity.class,
				new Intent().putExtra("cover_anim", true)).setup().windowFocusChanged(true).get();
		View cover = animated.findViewById(R.id.cover_layout);
		shadowOf(Looper.getMainLooper()).idle();
		Animation slide = cover.getAnimation();
		assertTrue(slide instanceof TranslateAnimation);
		long now = AnimationUtils.currentAnimationTimeMillis();
		// The animation is driven by hand: the first call starts it at now, the second a second
		// later, which the test relies on being past its end. The 100 ms idle then lets the end
		// handler hide the cover.
		slide.getTransformation(now, new Transformation());
		slide.getTransformation(now + 1000, new Transformation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.GONE, cover.getVisibility());
	}

	@Test
	public void backFirstHidesTheGuideThenAsksToExitAndExits() {
		View overlay = main.findViewById(R.id.overlay_guide);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// The first Back only hides the guide overlay and shows no dialog.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, overlay.getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		MyContactsApp.hasNewNotice = true;
		// Finishing the host asks for confirmation instead of closing at once.
		main.finish();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
		SecurityManager before = System.getSecurityManager();
		// checkExit throws with the status, so System.exit from the confirm handler surfaces as an
		// exception carrying "exit 0" instead of stopping the JVM. The empty checkPermission lets
		// everything else through, and the previous manager is restored in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// After the exit path, the static instance is cleared, the activity is finishing, and the
		// notice flag has been saved.
		assertNull(MainTabActivity.instance);
		assertTrue(main.isFinishing());
		assertTrue(prefs().getBoolean("new_notice", false));
	}

	@Test
	public void twoNotificationsShownTogetherEachOpenTheirOwnTab() {
		// With a launcher package on top, both pushes become notifications, and each keeps its own
		// Intent: the notice opens module 0 and the chat opens module 1.
		topTask("com.android.launcher");
		push("1:新公告");
		push("3:新消息");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(2, shown.size());
		assertEquals(0, shadowOf(shown.get(0).contentIntent).getSavedIntent().getIntExtra("module_index", -1));
		assertEquals(1, shadowOf(shown.get(1).contentIntent).getSavedIntent().getIntExtra("module_index", -1));
	}

	@Test
	public void anAuthorisationErrorWithoutItsNameOrItsCodeToastsAndStays() throws Exception {
		LinkWeiboActivity link = weibo();
		((CheckBox) link.findViewById(R.id.check_weibo)).setChecked(true);
		SinaWeiboBindingActivity binding = Robolectric.buildActivity(SinaWeiboBindingActivity.class,
				shadowOf(link).getNextStartedActivityForResult().intent).setup().get();
		// The same WebView that authorize uses, the container's second child.
		WebView web = (WebView) ((ViewGroup) binding.findViewById(R.id.web_container)).getChildAt(1);
		String redirect = "https://api.weibo.com/oauth2/default.html?";
		// A redirect carrying only an error code is consumed without finishing; one carrying an
		// error name shows it in a toast, and the screen still stays open.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect + "error_code=21327"));
		assertFalse(binding.isFinishing());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect + "error=invalid_request"));
		assertEquals("Auth exception : invalid_request", ShadowToast.getTextOfLatestToast());
		assertFalse(binding.isFinishing());
	}

	@Test
	public void aRefusedFeedbackKeepsTheScreenAndItsText() throws Exception {
		StubServer server = TestSupport.server();
		// Same pattern as the refused push setting: the real handler is saved and reinstalled in
		// finally.
		StubServer.Api add = server.api("feedback_add");
		server.api("feedback_add", false, (caller, body) -> StubServer.fail(500001, "refused"));
		try {
			MoreActivity more = moreTab();
			more.findViewById(R.id.feedback).performClick();
			FeedbackActivity feedback = next(more, FeedbackActivity.class);
			feedback.contentInput.setText("很好用");
			feedback.rightButton.performClick();
			// The toast carries the server's error message after the colon; the screen stays open
			// and keeps the typed text.
			toast("提交反馈失败:refused");
			assertFalse(feedback.isFinishing());
			assertEquals("很好用", feedback.contentInput.getText().toString());
		} finally {
			server.api("feedback_add", false, add);
		}
	}
}
