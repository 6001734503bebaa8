package com.telmero.cs.user;

import static com.telmero.cs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.TestSupport;
import com.telmero.cs.chat.ChatActivity;
import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.util.NetProvider;
import com.stay.pull.lib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

	private StubServer server;
	private ActivityController<MainTabActivity> mainController;
	private MainTabActivity main;
	private final List<JSONObject> extraUsers = new ArrayList<JSONObject>();

	/** 张伟 (id 1) signed in, the main tabs open. */
	@Before
	public void signInAndOpenTheMainTabs() {
		server = TestSupport.server();
		TestSupport.signIn("13800000001");
		mainController = Robolectric.buildActivity(MainTabActivity.class).setup();
		main = mainController.get();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	@After
	public void removeExtraUsers() {
		synchronized (server.store) {
			server.store.users.removeAll(extraUsers);
		}
	}

	@Test
	public void contactsTabPagesRefreshesAndLoadsMoreThroughTheFooter() throws Exception {
		addClassmates(21);
		UserListActivity list = contactsTab();
		waitFor(() -> list.users.size() == 20 && !list.requesting);
		assertEquals("所有联系人", text(main, R.id.title_view));
		assertEquals("张伟", ((JSONObject) list.users.get(0)).getString("name"));

		ListView rows = rows(list, R.id.main_listview);
		rows.performItemClick(null, 20, 0);
		waitFor(() -> list.users.size() == 25 && !list.requesting);
		assertEquals(0, list.hasNext);

		pullToRefresh(list);
		waitFor(() -> list.users.size() == 20 && !list.requesting);
		assertEquals(1, list.hasNext);
	}


	@Test
	public void theSearchBoxFiltersTheContactsByKeyword() {
		UserListActivity list = contactsTab();
		waitFor(() -> list.users.size() == 4 && !list.requesting);
		list.findViewById(R.id.search_edittext).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted(SearchActivity.class))
				.setup().get();
		((EditText) search.findViewById(R.id.keywordInput)).setText("李");
		search.findViewById(R.id.close_button).performClick();
		assertTrue(search.isFinishing());

		list.onActivityResult(0, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		waitFor(() -> list.users.size() == 1 && !list.requesting);
		assertEquals("李娜", ((JSONObject) list.users.get(0)).optString("name"));
		assertEquals("李", text(list, R.id.search_edittext));
	}

	@Test
	public void conditionsApplyALeafDirectlyOrThroughItsCategory() throws Exception {
		UserListActivity list = contactsTab();
		waitFor(() -> list.users.size() == 4 && !list.requesting);
		main.findViewById(R.id.right_btn).performClick();
		PlazaActivity plaza = Robolectric.buildActivity(PlazaActivity.class, nextStarted(PlazaActivity.class))
				.setup().get();
		waitFor(() -> plaza.items.size() == 4);
		ListView conditions = (ListView) plaza.findViewById(R.id.cond_list);

		conditions.performItemClick(null, 3, 0);
		CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class,
				nextStarted(CategoryActivity.class)).setup().get();
		waitFor(() -> category.items.size() == 2);
		assertEquals("上海", ((Map) category.items.get(1)).get("name_1"));
		category.listView.performItemClick(null, 1, 0);
		mainController.newIntent(nextStarted(MainTabActivity.class));
		waitFor(() -> list.users.size() == 1 && !list.requesting);
		assertEquals("王强", ((JSONObject) list.users.get(0)).optString("name"));
		assertEquals("上海", text(main, R.id.title_view));
		assertEquals("上海", RuntimeEnvironment.getApplication().getSharedPreferences("1", 0)
				.getString("cond_value", null));

		conditions.performItemClick(null, 0, 0);
		mainController.newIntent(nextStarted(MainTabActivity.class));
		waitFor(() -> list.users.size() == 4 && !list.requesting);
		assertEquals("所有联系人", text(main, R.id.title_view));
	}

	@Test
	public void theDetailPagerSwipesLoadsTheNextPageAndReturnsThePosition() throws Exception {
		addClassmates(21);
		UserListActivity list = contactsTab();
		waitFor(() -> list.users.size() == 20 && !list.requesting);
		rows(list, R.id.main_listview).performItemClick(null, 1, 0);
		Intent open = nextStarted(UserDetailV4Activity.class);
		ActivityController<UserDetailV4Activity> controller = Robolectric.buildActivity(UserDetailV4Activity.class,
				open).setup();
		UserDetailV4Activity detail = controller.get();
		assertEquals("李娜", text((View) detail.pageViews.get(1), R.id.detail_name_view));

		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager_view);
		pager.setCurrentItem(19);
		waitFor(() -> detail.pagerAdapter.getCount() == 25 && !detail.loadingDialog.isShowing());
		assertEquals(25, list.users.size());
		pager.setCurrentItem(20);
		assertEquals("校友16", text((View) detail.pageViews.get(20), R.id.detail_name_view));

		detail.findViewById(R.id.back_btn).performClick();
		assertTrue(detail.isFinishing());
		list.onActivityResult(1, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(20, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
	}

	@Test
	public void theDetailPagerCallsMessagesChatsFavoritesAndOpensAvatarAndEdit() throws Exception {
		UserListActivity list = contactsTab();
		waitFor(() -> list.users.size() == 4 && !list.requesting);
		rows(list, R.id.main_listview).performItemClick(null, 1, 0);
		UserDetailV4Activity detail = Robolectric.buildActivity(UserDetailV4Activity.class,
				nextStarted(UserDetailV4Activity.class)).setup().get();

		detail.findViewById(R.id.btn_bar_call).performClick();
		assertEquals("13800000002", shadowOf(dialog()).getMessage().toString());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("tel:13800000002", nextStarted(Intent.ACTION_CALL).getDataString());

		detail.findViewById(R.id.btn_bar_message).performClick();
		popupButton(R.id.button_sms).performClick();
		assertEquals("2", nextStarted(ChatActivity.class).getStringExtra("chatid"));
		detail.findViewById(R.id.btn_bar_message).performClick();
		popupButton(R.id.button_email).performClick();
		assertEquals("sms:13800000002", nextStarted(Intent.ACTION_SENDTO).getDataString());

		detail.findViewById(R.id.btn_bar_chat).performClick();
		assertEquals("李娜", nextStarted(ChatActivity.class).getStringExtra("chatname"));

		detail.findViewById(R.id.btn_bar_favorite).performClick();
		toast("已加入我的收藏夹");
		assertEquals(1, ((JSONObject) list.users.get(1)).optInt("favorite"));
		assertEquals(1, classmate(2).optInt("favorite"));
		detail.findViewById(R.id.btn_bar_favorite).performClick();
		toast("已取消收藏");
		assertEquals(0, classmate(2).optInt("favorite"));

		((View) detail.pageViews.get(1)).findViewById(R.id.avatar_view).performClick();
		assertEquals("2", nextStarted(com.telmero.cs.common.ViewPictureActivity.class).getStringExtra("pic_path"));
		detail.findViewById(R.id.right_btn).performClick();
		assertEquals("李娜", new JSONObject(nextStarted(UserDetail2Activity.class).getStringExtra("userDetail"))
				.optString("name"));

		((ViewPager) detail.findViewById(R.id.pager_view)).setCurrentItem(3);
		detail.findViewById(R.id.btn_bar_call).performClick();
		toast("该用户已设置号码隐藏！");
		((ViewPager) detail.findViewById(R.id.pager_view)).setCurrentItem(0);
		detail.findViewById(R.id.right_btn).performClick();
		nextStarted(UserEditActivity.class);
	}

	@Test
	public void theUserDetailsKeepANoteAndAFavorite() throws Exception {
		JSONObject lina = classmate(2);
		UserDetail2Activity detail = open(UserDetail2Activity.class,
				new Intent().putExtra("userDetail", lina.toString()));
		assertEquals("东方贸易", text(detail, R.id.company));
		assertEquals("2008级计算机1班", text(detail, R.id.user_class));

		detail.findViewById(R.id.favorite_star).performClick();
		toast("已加入我的收藏夹");
		assertEquals(1, new JSONObject(shadowOf(detail).getResultIntent().getStringExtra("userDetail"))
				.optInt("favorite"));
		detail.findViewById(R.id.favorite_star).performClick();
		toast("已取消收藏");

		detail.findViewById(R.id.avatar).performClick();
		assertEquals("2", nextStarted(com.telmero.cs.common.ViewPictureActivity.class).getStringExtra("pic_path"));

		detail.findViewById(R.id.layout_comment_add).performClick();
		Intent forNote = nextStarted(AddCommentActivity.class);
		AddCommentActivity note = open(AddCommentActivity.class, forNote);
		((EditText) note.findViewById(R.id.comment_input)).setText("大学室友");
		assertEquals("您还可以输入21字", text(note, R.id.comment_counter));
		note.findViewById(R.id.right_btn).performClick();
		waitFor(note::isFinishing);
		assertEquals("大学室友", classmate(2).optString("comment"));

		shadowOf(detail).receiveResult(forNote, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
		detail.onResume();
		assertEquals("大学室友", text(detail, R.id.comment));
		assertEquals(View.GONE, detail.findViewById(R.id.layout_comment_add).getVisibility());
	}

	// --- the app's start and what it opens ---

	/** Builds an activity as a top-level screen from the intent that started it. */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup()
				.get();
	}

	/** A user as 张伟 sees it on the server. */
	private JSONObject classmate(long id) throws Exception {
		JSONObject reply = NetProvider.requestJson("classmate_profile", "{id:" + id + "}",
				RuntimeEnvironment.getApplication());
		return reply.getJSONObject("profile");
	}

	private static View popupButton(int id) {
		PopupWindow popup = ShadowApplication.getInstance().getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(id);
	}

	private static Intent nextStarted(String action) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(action, intent.getAction());
		return intent;
	}

	/** The contacts tab as MainTabActivity starts it: its tab's Intent, inside the host. */
	private UserListActivity contactsTab() {
		main.findViewById(R.id.tab_icon_userlist).performClick();
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("C_TAB")).getContentAsIntent();
		return child(UserListActivity.class, intent);
	}

	private <T extends Activity> T child(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		shadowOf(controller.get()).setParent(main);
		return controller.setup().get();
	}

	/** Pulls the list down from its top and lets go, as a finger would. */
	private static void pullToRefresh(UserListActivity list) {
		View pull = list.findViewById(R.id.main_listview);
		rows(list, R.id.main_listview).setSelection(0);
		long now = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
	}

	/** Classmates enough for a second page (removed after the test). */
	private void addClassmates(int count) throws Exception {
		synchronized (server.store) {
			for (int i = 0; i < count; i++) {
				JSONObject user = new JSONObject().put("id", 100 + i).put("name", "校友" + i)
						.put("mobile", "1390000" + (1000 + i)).put("class", "2010级测试班").put("company", "")
						.put("avatar_id", "").put("big_avatar_id", "");
				extraUsers.add(user);
				server.store.users.add(user);
			}
		}
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static Intent nextStarted(Class<?> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static ListView rows(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).c();
	}
}
