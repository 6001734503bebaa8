/*
 * Exercises the user screens against the stub server with user id 1 signed in and the main tab
 * host open: the contacts list with search and conditions, the detail pagers and scroll details,
 * the same-city list, the profile card and its edit, the user card, the picture viewer and the
 * more-info page. Before each test the server's users are snapshotted as JSON strings. After it,
 * background tasks are drained, location stops, the same-city screen's static instance is cleared,
 * added classmates are removed and each seeded user is rewritten from its snapshot, so edits do
 * not leak between tests. Tab screens are built from the host's own intents; other screens come
 * from the intents the app started, taken in turn by nextStarted. Asynchronous loads are awaited
 * with waitFor on the screens' fields. Server-side effects are checked by asking the server
 * directly with classmate_profile.
 */
package com.telmero.cs.user;

import static com.telmero.cs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.TestSupport;
import com.telmero.cs.chat.ChatActivity;
import com.telmero.cs.common.ViewPictureActivity;
import com.telmero.cs.common.ViewUserInfoActivity;
import com.telmero.cs.more.MoreActivity;
import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.start.MyContactsActivity;
import com.telmero.cs.util.ConfigReader;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.LocationHelper;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.view.ScrollLayout;
import com.telmero.cs.vo.Profile;
import com.stay.pull.lib.PullToRefreshListView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

	private StubServer server;
	private ActivityController<MainTabActivity> mainController;
	private MainTabActivity main;
	/**
	 * The very objects addClassmates put into the store, so restoreUsers can take them out again.
	 */
	private final List<JSONObject> extraUsers = new ArrayList<JSONObject>();
	/**
	 * Snapshots are strings, so edits made in place on the store's objects cannot change them.
	 */
	private final List<String> seeded = new ArrayList<String>();

	/** 张伟 (id 1) signed in, the main tabs open. */
	@Before
	public void signInAndOpenTheMainTabs() {
		server = TestSupport.server();
		synchronized (server.store) {
			for (JSONObject user : server.store.users) {
				seeded.add(user.toString());
			}
		}
		// Signing in happens before the tab host is built, so its first screens load as user id 1.
		TestSupport.signIn("13800000001");
		// The controller is kept so tests can hand the host new intents; the empty loop below
		// drains whatever setup started, so nextStarted only sees starts a test causes.
		mainController = Robolectric.buildActivity(MainTabActivity.class).setup();
		main = mainController.get();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** The users as they were before the test, on the server; no same-city screen left for later positions. */
	@After
	public void restoreUsers() throws Exception {
		// Background loads are finished first so none can write to the store after it is restored.
		TestSupport.drainAsyncTasks();
		LocationHelper.stopLocation();
		Field sameCity = SameCityActivity.class.getDeclaredField("instance");
		sameCity.setAccessible(true);
		// The field is private and static, so reflection is the only way to reset it; nulling it
		// keeps a later test's location fix away from this test's screen.
		sameCity.set(null, null);
		synchronized (server.store) {
			// Extras come out first so the first seeded.size() entries line up with the snapshot
			// again, index by index.
			server.store.users.removeAll(extraUsers);
			for (int i = 0; i < seeded.size(); i++) {
				JSONObject before = new JSONObject(seeded.get(i));
				JSONObject user = server.store.users.get(i);
				// The keys are read from a copy because removing entries while iterating the live
				// object's keys would change it mid-walk. Restoring in place keeps any reference
				// to the same object valid: a favorite flag a test added is dropped, and a changed
				// company gets its old value back.
				for (Iterator<String> keys = new JSONObject(user.toString()).keys(); keys.hasNext();) {
					user.remove(keys.next());
				}
				for (Iterator<String> keys = before.keys(); keys.hasNext();) {
					String key = keys.next();
					user.put(key, before.get(key));
				}
			}
		}
	}

	/**
	 * With 21 classmates added to the 4 seeded users there are 25 in all, which gives a first page
	 * of 20 and a second of 5.
	 */
	@Test
	public void contactsTabPagesRefreshesAndLoadsMoreThroughTheFooter() throws Exception {
		addClassmates(21);
		UserListActivity list = contactsTab();
		waitFor(() -> list.users.size() == 20 && !list.requesting);
		assertEquals("所有联系人", text(main, R.id.title_view));
		assertEquals("张伟", ((JSONObject) list.users.get(0)).getString("name"));

		ListView rows = rows(list, R.id.main_listview);
		// Position 20 is the row after the twentieth user, the footer; clicking it loads the last
		// 5 and hasNext drops to 0.
		rows.performItemClick(null, 20, 0);
		waitFor(() -> list.users.size() == 25 && !list.requesting);
		assertEquals(0, list.hasNext);

		// A pull reloads from the first page: 20 users and hasNext 1.
		pullToRefresh(list, R.id.main_listview);
		waitFor(() -> list.users.size() == 20 && !list.requesting);
		assertEquals(1, list.hasNext);
	}

	@Test
	public void theSearchBoxFiltersTheContactsByKeyword() {
		UserListActivity list = contactsTab();
		waitFor(() -> list.users.size() == 4 && !list.requesting);
		// The search box starts SearchActivity instead of taking input itself.
		list.findViewById(R.id.search_edittext).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted(SearchActivity.class))
				.setup().get();
		((EditText) search.findViewById(R.id.keywordInput)).setText("李");
		search.findViewById(R.id.close_button).performClick();
		assertTrue(search.isFinishing());

		// The search result is handed to the list by hand, as a real return would be; the keyword
		// then filters the 4 users down to 1 and is shown in the box.
		list.onActivityResult(0, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		waitFor(() -> list.users.size() == 1 && !list.requesting);
		assertEquals("李娜", ((JSONObject) list.users.get(0)).optString("name"));
		assertEquals("李", text(list, R.id.search_edittext));
	}

	/**
	 * A condition can be a leaf picked straight from the plaza list or one picked inside a
	 * category screen.
	 */
	@Test
	public void conditionsApplyALeafDirectlyOrThroughItsCategory() throws Exception {
		UserListActivity list = contactsTab();
		waitFor(() -> list.users.size() == 4 && !list.requesting);
		main.findViewById(R.id.right_btn).performClick();
		PlazaActivity plaza = Robolectric.buildActivity(PlazaActivity.class, nextStarted(PlazaActivity.class))
				.setup().get();
		waitFor(() -> plaza.items.size() == 4);
		ListView conditions = (ListView) plaza.findViewById(R.id.cond_list);

		// Plaza item 3 opens a category whose second entry, a city, is picked.
		conditions.performItemClick(null, 3, 0);
		CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class,
				nextStarted(CategoryActivity.class)).setup().get();
		waitFor(() -> category.items.size() == 2);
		assertEquals("上海", ((Map) category.items.get(1)).get("name_1"));
		category.listView.performItemClick(null, 1, 0);
		// Picking a leaf restarts MainTabActivity; giving that intent to the live host through
		// newIntent is how the condition reaches the list.
		mainController.newIntent(nextStarted(MainTabActivity.class));
		waitFor(() -> list.users.size() == 1 && !list.requesting);
		assertEquals("王强", ((JSONObject) list.users.get(0)).optString("name"));
		assertEquals("上海", text(main, R.id.title_view));
		// The chosen value is kept under cond_value in shared preferences file "1".
		assertEquals("上海", RuntimeEnvironment.getApplication().getSharedPreferences("1", 0)
				.getString("cond_value", null));

		// Plaza item 0 goes back to all contacts.
		conditions.performItemClick(null, 0, 0);
		mainController.newIntent(nextStarted(MainTabActivity.class));
		waitFor(() -> list.users.size() == 4 && !list.requesting);
		assertEquals("所有联系人", text(main, R.id.title_view));
	}

	/**
	 * The pager over the contacts list grows through the list's own paging.
	 */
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
		// Row 1 opens the pager at page 1, the second user.
		assertEquals("李娜", text((View) detail.pageViews.get(1), R.id.detail_name_view));

		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager_view);
		// Page 19, the last of the loaded 20, makes the pager load the next page through the list,
		// so both reach 25.
		pager.setCurrentItem(19);
		waitFor(() -> detail.pagerAdapter.getCount() == 25 && !detail.loadingDialog.isShowing());
		assertEquals(25, list.users.size());
		pager.setCurrentItem(20);
		// Page 20 holds the fifth extra classmate: 4 seeded users come first, so index 20 is extra
		// number 16.
		assertEquals("校友16", text((View) detail.pageViews.get(20), R.id.detail_name_view));

		detail.findViewById(R.id.back_btn).performClick();
		assertTrue(detail.isFinishing());
		// The pager returns its current page as position, passed to the list with request code 1.
		list.onActivityResult(1, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(20, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
	}

	/**
	 * Covers the pager's call, message, chat, favorite, avatar and right buttons, and the
	 * differences between pages.
	 */
	@Test
	public void theDetailPagerCallsMessagesChatsFavoritesAndOpensAvatarAndEdit() throws Exception {
		UserListActivity list = contactsTab();
		waitFor(() -> list.users.size() == 4 && !list.requesting);
		rows(list, R.id.main_listview).performItemClick(null, 1, 0);
		UserDetailV4Activity detail = Robolectric.buildActivity(UserDetailV4Activity.class,
				nextStarted(UserDetailV4Activity.class)).setup().get();

		detail.findViewById(R.id.btn_bar_call).performClick();
		// The call button asks first, showing the mobile; confirming starts ACTION_CALL with a
		// tel: URI.
		assertEquals("13800000002", shadowOf(dialog()).getMessage().toString());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("tel:13800000002", nextStarted(Intent.ACTION_CALL).getDataString());

		detail.findViewById(R.id.btn_bar_message).performClick();
		// The message button opens a popup: button_sms starts the in-app chat with chatid 2, and
		// button_email starts ACTION_SENDTO with an sms: URI.
		popupButton(R.id.button_sms).performClick();
		assertEquals("2", nextStarted(ChatActivity.class).getStringExtra("chatid"));
		detail.findViewById(R.id.btn_bar_message).performClick();
		popupButton(R.id.button_email).performClick();
		assertEquals("sms:13800000002", nextStarted(Intent.ACTION_SENDTO).getDataString());

		detail.findViewById(R.id.btn_bar_chat).performClick();
		assertEquals("李娜", nextStarted(ChatActivity.class).getStringExtra("chatname"));

		detail.findViewById(R.id.btn_bar_favorite).performClick();
		toast("已加入我的收藏夹");
		// Favoriting updates the list's row object and the server, and a second click clears it.
		assertEquals(1, ((JSONObject) list.users.get(1)).optInt("favorite"));
		assertEquals(1, classmate(2).optInt("favorite"));
		detail.findViewById(R.id.btn_bar_favorite).performClick();
		toast("已取消收藏");
		assertEquals(0, classmate(2).optInt("favorite"));

		((View) detail.pageViews.get(1)).findViewById(R.id.avatar_view).performClick();
		assertEquals("2", nextStarted(ViewPictureActivity.class).getStringExtra("pic_path"));
		detail.findViewById(R.id.right_btn).performClick();
		assertEquals("李娜", new JSONObject(nextStarted(UserDetail2Activity.class).getStringExtra("userDetail"))
				.optString("name"));

		((ViewPager) detail.findViewById(R.id.pager_view)).setCurrentItem(3);
		detail.findViewById(R.id.btn_bar_call).performClick();
		toast("该用户已设置号码隐藏！");
		((ViewPager) detail.findViewById(R.id.pager_view)).setCurrentItem(0);
		// On page 0, the signed-in user's own page, the right button opens the edit screen instead
		// of the details.
		detail.findViewById(R.id.right_btn).performClick();
		nextStarted(UserEditActivity.class);
	}

	/**
	 * UserDetail2Activity takes the user as a JSON string extra and returns the updated JSON in
	 * its result.
	 */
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
		assertEquals("2", nextStarted(ViewPictureActivity.class).getStringExtra("pic_path"));

		detail.findViewById(R.id.layout_comment_add).performClick();
		Intent forNote = nextStarted(AddCommentActivity.class);
		AddCommentActivity note = open(AddCommentActivity.class, forNote);
		((EditText) note.findViewById(R.id.comment_input)).setText("大学室友");
		// Four characters typed leave 21, as the counter reads.
		assertEquals("您还可以输入21字", text(note, R.id.comment_counter));
		note.findViewById(R.id.right_btn).performClick();
		waitFor(note::isFinishing);
		// Saving the note writes it to the server before the note screen finishes.
		assertEquals("大学室友", classmate(2).optString("comment"));

		shadowOf(detail).receiveResult(forNote, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
		// The result is delivered by hand and onResume is called directly so the screen reloads,
		// shows the note and hides the add-note row.
		detail.onResume();
		assertEquals("大学室友", text(detail, R.id.comment));
		assertEquals(View.GONE, detail.findViewById(R.id.layout_comment_add).getVisibility());
	}

	/**
	 * Paging the scroll details changes which list user the buttons act on.
	 */
	@Test
	public void theScrollDetailsPageCallAndFavoriteOverTheList() throws Exception {
		UserDetailScrollActivity detail = scrollDetailsAtTheSecondContact();
		ScrollLayout pages = (ScrollLayout) detail.findViewById(R.id.scrollLayout);
		assertEquals("李娜", text(pages.getChildAt(1), R.id.name));

		pages.setCurrentPage(2);
		pages.setReportedPage(2);
		// Setting the current and reported page and running computeScroll completes the page
		// change without a touch; position follows to 2, the third user.
		pages.computeScroll();
		assertEquals(2, detail.position);
		detail.findViewById(R.id.call_button).performClick();
		assertEquals("13800000003", shadowOf(dialog()).getMessage().toString());
		// The negative button cancels the call, so no dial intent is started.
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);

		detail.findViewById(R.id.favorite_button).performClick();
		toast("已加入我的收藏夹");
		assertEquals(1, classmate(3).optInt("favorite"));
		assertEquals(R.drawable.user_list_pres_star, shadowOf(((ImageView) detail.findViewById(
				R.id.favorite_button)).getDrawable()).getCreatedFromResId());
		detail.findViewById(R.id.favorite_button).performClick();
		toast("已取消收藏");
	}

	/**
	 * The device is located and 21 classmates in one city are added, so 20 of the 25 users are on
	 * the first page.
	 */
	@Test
	public void sameCityListsUsersNearTheDevicePagesSearchesAndClearsMyLocation() throws Exception {
		SameCityActivity sameCity = locatedSameCityTab();
		JSONObject nearest = (JSONObject) sameCity.contacts.get(0);
		assertEquals("张伟", nearest.optString("name"));
		assertEquals("0米", nearest.optString("distance"));
		assertEquals("同城校友共20人", text(sameCity.headerView, R.id.nearby_hint));
		assertEquals("39.98,116.31", text(sameCity.headerView, R.id.city_name));

		ListView rows = rows(sameCity, R.id.contact_list123);
		// The list has a header at position 0, so the footer after 20 contacts sits at 21;
		// clicking it loads the last 5.
		rows.performItemClick(null, 21, 0);
		waitFor(() -> sameCity.contacts.size() == 25 && !sameCity.loading);
		// A keyword arriving as a search result narrows the list to one match and is shown as the
		// condition hint.
		sameCity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("keyword", "李"));
		waitFor(() -> sameCity.contacts.size() == 1 && !sameCity.loading);
		assertEquals("李娜", ((JSONObject) sameCity.contacts.get(0)).optString("name"));
		assertEquals("李", text(sameCity, R.id.condition_hint));

		// With one match, row 1 is that contact, and it opens as page 0 of the pager with
		// SameCityActivity named as the parent.
		rows.performItemClick(null, 1, 0);
		Intent open = nextStarted(UserDetailV4Activity.class);
		assertEquals("SameCityActivity", open.getStringExtra("parent"));
		UserDetailV4Activity detail = Robolectric.buildActivity(UserDetailV4Activity.class, open).setup().get();
		assertEquals("李娜", text((View) detail.pageViews.get(0), R.id.detail_name_view));

		pullToRefresh(sameCity, R.id.contact_list123);
		waitFor(() -> sameCity.contacts.size() == 20 && !sameCity.loading);
		// A pull clears the keyword and reloads the first page.
		assertNull(sameCity.keyword);
		assertEquals("", text(sameCity, R.id.condition_hint));
		sameCity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("keyword", "李"));
		waitFor(() -> sameCity.contacts.size() == 1 && !sameCity.loading);
		// The host's back button also drops the keyword and reloads.
		main.findViewById(R.id.back_btn).performClick();
		waitFor(() -> sameCity.contacts.size() == 20 && !sameCity.loading);
		assertEquals("", text(sameCity, R.id.condition_hint));

		main.findViewById(R.id.right_btn).performClick();
		assertEquals("清除位置信息后，别人将不能查看到你", shadowOf(dialog()).getMessage().toString());
		// Clearing the position empties the list and the count; asked by user 2 for everyone near
		// another point with room for 50, the server no longer includes user 1.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		toast("成功清除位置信息！");
		assertTrue(sameCity.contacts.isEmpty());
		assertEquals("同城校友共0人", text(sameCity.headerView, R.id.nearby_hint));
		TestSupport.signIn("13800000002");
		JSONArray seenByLina = NetProvider.requestJson("contacts", "{longitude:116.46,latitude:39.91,page_size:50}",
				RuntimeEnvironment.getApplication()).getJSONArray("contacts");
		for (int i = 0; i < seenByLina.length(); i++) {
			assertNotEquals("张伟", seenByLina.getJSONObject(i).optString("name"));
		}
	}

	/**
	 * Row 20, the last loaded contact after the header, opens the pager at its end, so the pager
	 * loads the next page through the same-city list.
	 */
	@Test
	public void theDetailPagerLoadsTheNextSameCityPageThroughTheList() throws Exception {
		SameCityActivity sameCity = locatedSameCityTab();
		rows(sameCity, R.id.contact_list123).performItemClick(null, 20, 0);
		UserDetailV4Activity detail = Robolectric.buildActivity(UserDetailV4Activity.class,
				nextStarted(UserDetailV4Activity.class)).setup().get();
		waitFor(() -> detail.pagerAdapter.getCount() == 25 && !detail.loadingDialog.isShowing());
		assertEquals(25, sameCity.contacts.size());
		assertEquals(0, sameCity.hasNext);
	}

	/**
	 * Reaches the card from the More tab, then edits it: company through a dialog and a new avatar
	 * through camera and crop.
	 */
	@Test
	public void myCardOpensFromMoreAndItsEditSavesFieldsAndANewAvatar() throws Exception {
		main.findViewById(R.id.tab_icon_more).performClick();
		MoreActivity more = TestSupport.tab(main, "E_TAB", MoreActivity.class).setup().get();
		more.findViewById(R.id.my_profile).performClick();
		ProfileActivity card = open(ProfileActivity.class, nextStarted(ProfileActivity.class));
		waitFor(() -> "华信科技".equals(text(card, R.id.company_value)));
		assertEquals("13800000001", text(card, R.id.mobile_value));
		card.findViewById(R.id.avatar).performClick();
		assertEquals("1", nextStarted(ViewPictureActivity.class).getStringExtra("pic_path"));

		card.findViewById(R.id.right_btn).performClick();
		UserEditActivity edit = open(UserEditActivity.class, nextStarted(UserEditActivity.class));
		waitFor(() -> "华信科技".equals(text(edit, R.id.detail_company_view)));
		edit.findViewById(R.id.detail_company_view).performClick();
		((EditText) dialog().findViewById(R.id.text)).setText("南方电力");
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("南方电力", text(edit, R.id.detail_company_view));

		edit.findViewById(R.id.avatar_view).performClick();
		popupButton(R.id.popup_btn_camera).performClick();
		// The camera reply carries no data; it only triggers the crop request.
		Intent camera = nextStarted(MediaStore.ACTION_IMAGE_CAPTURE);
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = nextStarted("com.android.camera.action.CROP");
		Bitmap photo = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
		// The crop reply carries the bitmap under "data", the picture that is uploaded as the new
		// avatar.
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		edit.findViewById(R.id.right_btn).performClick();
		assertEquals("确定保存修改吗？", shadowOf(dialog()).getMessage().toString());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		toast("保存成功");
		waitFor(edit::isFinishing);
		JSONObject saved = classmate(1);
		assertEquals("南方电力", saved.optString("company"));
		// After saving, the server holds the new company and the avatar id has moved off "1", and
		// the result carries the updated JSON.
		assertNotEquals("1", saved.optString("avatar_id"));
		assertEquals("南方电力", new JSONObject(shadowOf(edit).getResultIntent().getStringExtra("userDetail"))
				.optString("company"));
	}

	/**
	 * Saving a changed mobile finishes the edit, opens sign-in and clears the local userid to an
	 * empty string; restoreUsers puts the server's mobile back.
	 */
	@Test
	public void aChangedMobileSignsTheUserOutToSignInAgain() {
		UserEditActivity edit = open(UserEditActivity.class, new Intent());
		waitFor(() -> "13800000001".equals(text(edit, R.id.detail_mobile_view)));
		((EditText) edit.findViewById(R.id.detail_mobile_view)).setText("13800000011");
		edit.findViewById(R.id.right_btn).performClick();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		waitFor(edit::isFinishing);
		nextStarted(MyContactsActivity.class);
		assertEquals("", ((Profile) new ContactsDao(edit).queryFirst(Profile.class, "id=1", new String[0]))
				.getUserid());
		synchronized (server.store) {
			assertEquals("13800000011", server.store.userById(1).optString("mobile"));
		}
	}

	/**
	 * The user card offers the same actions as the pager; for the signed-in user its right button
	 * opens the edit screen instead.
	 */
	@Test
	public void theUserCardCallsMessagesChatsFavoritesAndOpensDetailsAndAvatar() throws Exception {
		ViewUserInfoActivity card = open(ViewUserInfoActivity.class,
				new Intent().putExtra("user", classmate(2).toString()));
		assertEquals("李娜", text(card, R.id.tv_name));

		card.findViewById(R.id.ivCall).performClick();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("tel:13800000002", nextStarted(Intent.ACTION_CALL).getDataString());
		// As on the pager, button_email in the message popup starts the sms: SENDTO intent, and
		// the ivEmail button opens the chat.
		card.findViewById(R.id.ivSms).performClick();
		popupButton(R.id.button_email).performClick();
		assertEquals("sms:13800000002", nextStarted(Intent.ACTION_SENDTO).getDataString());
		card.findViewById(R.id.ivEmail).performClick();
		assertEquals("2", nextStarted(ChatActivity.class).getStringExtra("chatid"));

		card.findViewById(R.id.btn_favorite).performClick();
		toast("已加入我的收藏夹");
		assertEquals(R.drawable.card_fav_active_states, shadowOf(((ImageView) card.findViewById(
				R.id.btn_favorite)).getDrawable()).getCreatedFromResId());
		card.findViewById(R.id.btn_favorite).performClick();
		toast("已取消收藏");

		card.findViewById(R.id.right_btn).performClick();
		nextStarted(UserDetail2Activity.class);
		card.findViewById(R.id.iv_avatar).performClick();
		assertEquals("2", nextStarted(ViewPictureActivity.class).getStringExtra("pic_path"));

		ViewUserInfoActivity mine = open(ViewUserInfoActivity.class,
				new Intent().putExtra("user", classmate(1).toString()));
		mine.findViewById(R.id.right_btn).performClick();
		nextStarted(UserEditActivity.class);
	}

	/**
	 * The viewer loads the picture, follows one-finger drags and two-finger pinches, and saves to
	 * a file.
	 */
	@Test
	public void thePictureViewerLoadsDragsZoomsAndSaves() {
		ViewPictureActivity viewer = open(ViewPictureActivity.class, new Intent().putExtra("pic_path", "1"));
		ImageView picture = (ImageView) viewer.findViewById(R.id.iv_picture);
		// Only a loaded bitmap that was not made from the blank placeholder counts as the picture.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable // the picture, not the blank placeholder
				&& shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.blank);
		float[] before = matrixOf(picture);
		touch(picture, MotionEvent.ACTION_DOWN, 10, 10);
		touch(picture, MotionEvent.ACTION_MOVE, 50, 70);
		touch(picture, MotionEvent.ACTION_UP, 50, 70);
		float[] dragged = matrixOf(picture);
		// A drag from (10,10) to (50,70) moves the matrix by 40 and 60.
		assertEquals(before[Matrix.MTRANS_X] + 40, dragged[Matrix.MTRANS_X], 0.01);
		assertEquals(before[Matrix.MTRANS_Y] + 60, dragged[Matrix.MTRANS_Y], 0.01);
		pinch(picture, 100, 200);
		// Spreading from 100 to 200 apart doubles the scale.
		assertEquals(dragged[Matrix.MSCALE_X] * 2, matrixOf(picture)[Matrix.MSCALE_X], 0.01);

		viewer.findViewById(R.id.right_btn).performClick();
		String saved = ShadowToast.getTextOfLatestToast();
		assertTrue(saved, saved.startsWith("图片已保存到："));
		// The toast ends with the saved file's path, and the file is not empty.
		assertTrue(new File(saved.substring("图片已保存到：".length())).length() > 0);

		ViewPictureActivity deleting = open(ViewPictureActivity.class, new Intent().putExtra("flag", "delete"));
		deleting.findViewById(R.id.right_btn).performClick();
		// With flag delete, the right button returns RESULT_OK and finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(deleting).getResultCode());
		assertTrue(deleting.isFinishing());
	}

	@Test
	public void moreInfoShowsTheServersPage() {
		UserMoreInfoActivity info = open(UserMoreInfoActivity.class, new Intent().putExtra("more_url", "info/2"));
		// The page is the configured host, port and context path followed by a slash and the
		// more_url extra, so "info/2" ends in "/info/2".
		assertEquals("http://" + ConfigReader.getValue("remoteHost") + ":" + ConfigReader.getValue("remotePort")
				+ ConfigReader.getValue("contextPath") + "/info/2",
				shadowOf((WebView) info.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	/**
	 * With no known position, the same-city tab refuses to search and starts nothing.
	 */
	@Test
	public void sameCityWithoutAPositionAsksForOneBeforeSearching() {
		LocationHelper.lastLocation = null;
		LocationHelper.city = null;
		// Static state is cleared first, then location starts with no fix simulated, so
		// lastLocation stays null.
		LocationHelper.startLocation(RuntimeEnvironment.getApplication()); // as the splash does, with no fix known
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(LocationHelper.lastLocation);
		SameCityActivity sameCity = sameCityTab();
		waitFor(() -> "请获取位置信息后再搜索".equals(text(sameCity.getWindow().getDecorView(), R.id.empty_hint)));
		assertTrue(sameCity.contacts.isEmpty());
		sameCity.findViewById(R.id.condition_hint).performClick();
		toast("请获取位置信息后再搜索");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aSearchWithoutMatchesShowsTheNoDataHint() {
		UserListActivity list = contactsTab();
		waitFor(() -> list.users.size() == 4 && !list.requesting);
		list.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("keyword", "不存在"));
		waitFor(() -> list.users.isEmpty() && !list.requesting);
		// A keyword nobody matches empties the list, and the empty view shows the no-data text.
		assertEquals("暂时没有吻合的数据", text(list.getWindow().getDecorView(), R.id.user_list_info_view));
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());
	}

	/**
	 * User 4 hides the mobile: calling and messaging both give a toast, and no dialog or start
	 * follows. User 3 shows the mobile and a single space for the job.
	 */
	@Test
	public void hiddenFieldsAreNotOfferedToOthers() throws Exception {
		ViewUserInfoActivity liu = open(ViewUserInfoActivity.class,
				new Intent().putExtra("user", classmate(4).toString()));
		liu.findViewById(R.id.ivCall).performClick();
		toast("该用户已设置号码隐藏！");
		assertNull(dialog());
		liu.findViewById(R.id.ivSms).performClick();
		popupButton(R.id.button_email).performClick();
		toast("该用户已设置号码隐藏！");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		ViewUserInfoActivity wang = open(ViewUserInfoActivity.class,
				new Intent().putExtra("user", classmate(3).toString()));
		assertEquals(" ", text(wang, R.id.tv_job));
		assertEquals("13800000003", text(wang, R.id.tv_mobile));
	}

	@Test
	public void aSignInTheServerNoLongerTakesIsReportedAsAnAuthenticationError() {
		synchronized (server.store) {
			// Replacing the code the server expects for user 1 breaks the app's stored sign-in;
			// the edit screen's first request gets the authentication error toast and sends the
			// user back to sign-in.
			server.store.validCodes.put(Store.hash(server.store.userById(1)), "000000");
		}
		open(UserEditActivity.class, new Intent());
		toast("认证错误");
		nextStarted(MyContactsActivity.class);
	}

	// --- the app's start and what it opens ---

	/** The same-city tab as MainTabActivity starts it: its tab's Intent, inside the host. */
	private SameCityActivity sameCityTab() {
		// The icon click switches the host to the tab, and the screen is built from that tab's
		// intent; waiting for loading to clear lets the first load end.
		main.findViewById(R.id.tab_icon_samecity).performClick();
		SameCityActivity sameCity = TestSupport.tab(main, "D_TAB", SameCityActivity.class).setup().get();
		waitFor(() -> !sameCity.loading); // its first load, begun on its first layout, is over
		return sameCity;
	}

	/** With 21 more classmates and the device located, the same city tab with its first page of 20 in. */
	/** The scroll details over the contacts list, opened at its second user with all four pages filled. */
	private UserDetailScrollActivity scrollDetailsAtTheSecondContact() {
		UserListActivity list = contactsTab();
		waitFor(() -> list.users.size() == 4 && !list.requesting);
		// Opened at position 1 over the contacts list; the wait needs one page for each of the 4
		// users and no progress dialog.
		UserDetailScrollActivity detail = open(UserDetailScrollActivity.class,
				new Intent().putExtra("position", 1).putExtra("parent", "ClassmateActivity"));
		ScrollLayout pages = (ScrollLayout) detail.findViewById(R.id.scrollLayout);
		waitFor(() -> pages.getChildCount() == 4 && !detail.progressDialog.isShowing());
		return detail;
	}

	private SameCityActivity locatedSameCityTab() throws Exception {
		// Classmates and the fix come before the tab is built; starting location again afterwards
		// delivers the fix to the screen that now exists.
		addClassmates(21);
		locateDeviceAt(39.98, 116.31);
		SameCityActivity sameCity = sameCityTab();
		LocationHelper.startLocation(RuntimeEnvironment.getApplication());
		waitFor(() -> sameCity.contacts.size() == 20 && !sameCity.loading);
		return sameCity;
	}

	/** The device's position as Android's location service reports it. */
	private static void locateDeviceAt(double latitude, double longitude) {
		// Location permissions are granted so the app's location requests are allowed, and
		// simulateLocation hands the fix to the location manager's listeners.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
	}

	private static float[] matrixOf(ImageView view) {
		// getValues fills nine entries row by row; the Matrix index constants pick translation and
		// scale from them.
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, so each event stands alone.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Two fingers at spacing from, then moved apart to spacing to, then lifted. */
	private static void pinch(View view, float from, float to) {
		// The first finger goes down at (100,300), where pointer 0 of twoFingers stays.
		touch(view, MotionEvent.ACTION_DOWN, 100, 300);
		// 1 << 8 sets pointer index 1 in the action's index bits, so the second finger goes down
		// and up; from 100 to 200 moves it from x 200 to x 300, doubling the spacing.
		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 100 + from));
		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 100 + to));
		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << 8), 100, 100 + to));
		touch(view, MotionEvent.ACTION_UP, 100, 300);
	}

	private static MotionEvent twoFingers(int action, float x0, float x1) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x1;
			// Both pointers share y 300, so their spacing is the x difference alone.
			coords[i].y = 300;
		}
		long now = SystemClock.uptimeMillis();
		// Two pointers, with meta and button state 0, precision 1 on both axes, and device, edge
		// flags, source and flags all 0.
		return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Builds an activity as a top-level screen from the intent that started it. */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass writes the component into the given intent, so a bare new Intent() or one taken
		// from nextStarted resolves to type.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup()
				.get();
	}

	/** A user as 张伟 sees it on the server. */
	private JSONObject classmate(long id) throws Exception {
		// Asks the server directly as whoever is signed in at the time, so the result reflects
		// server state rather than a screen.
		JSONObject reply = NetProvider.requestJson("classmate_profile", "{id:" + id + "}",
				RuntimeEnvironment.getApplication());
		return reply.getJSONObject("profile");
	}

	private static View popupButton(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Only a showing popup counts, so a dismissed popup's buttons are never clicked.
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(id);
	}

	private static Intent nextStarted(String action) {
		// Consumes one recorded start from the application and checks its action.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(action, intent.getAction());
		return intent;
	}

	/** The contacts tab as MainTabActivity starts it: its tab's Intent, inside the host. */
	private UserListActivity contactsTab() {
		main.findViewById(R.id.tab_icon_userlist).performClick();
		// C_TAB is the contacts tab's tag in the host.
		return TestSupport.tab(main, "C_TAB", UserListActivity.class).setup().get();
	}

	/** Pulls the list down from its top and lets go, as a finger would. */
	private static void pullToRefresh(Activity activity, int id) {
		View pull = activity.findViewById(id);
		// The inner list is moved to its top first, since a pull is a drag that starts at the top.
		rows(activity, id).setSelection(0);
		long now = SystemClock.uptimeMillis();
		// Finger down at y 10, dragged 190 px down over 50 ms and released 50 ms later.
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
	}

	/** Classmates in 北京, enough for a second page (removed after the test). */
	private void addClassmates(int count) throws Exception {
		synchronized (server.store) {
			for (int i = 0; i < count; i++) {
				// Ids start at 100 so they never meet seeded ids, all latitudes are equal and
				// longitudes step by 0.01: i = 3 gives id 103, mobile 13900001003 and longitude
				// 116.53.
				JSONObject user = new JSONObject().put("id", 100 + i).put("name", "校友" + i)
						.put("mobile", "1390000" + (1000 + i)).put("class", "2010级测试班").put("company", "")
						.put("avatar_id", "").put("big_avatar_id", "").put("resident_city", "北京")
						.put("longitude", 116.5 + i * 0.01).put("latitude", 40.1);
				extraUsers.add(user);
				server.store.users.add(user);
			}
		}
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void toast(String text) {
		// Polls because toasts come from background work that may still be running.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling lets the button's listener finish its work before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		// Looks up the id anywhere in the window through the decor view.
		return text(activity.getWindow().getDecorView(), id);
	}

	private static Intent nextStarted(Class<?> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static ListView rows(Activity activity, int id) {
		// PullToRefreshListView wraps the real ListView; item clicks and selection go to that
		// inner view.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/**
	 * The crop is answered first with no intent, then with an empty bundle; neither carries
	 * "data", so avatarData stays null.
	 */
	@Test
	public void aCropThatReturnsNoPictureKeepsTheAvatar() {
		UserEditActivity edit = open(UserEditActivity.class, new Intent());
		edit.findViewById(R.id.avatar_view).performClick();
		popupButton(R.id.popup_btn_camera).performClick();
		shadowOf(edit).receiveResult(nextStarted(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
		Intent crop = nextStarted("com.android.camera.action.CROP");
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(new Bundle()));
		assertNull(edit.avatarData);
	}

	/**
	 * When the big avatar id is empty, the viewer shows no loading dialog.
	 */
	@Test
	public void anAvatarWithoutALargePictureOpensTheViewerWithNoLoadingDialog() throws Exception {
		synchronized (server.store) {
			server.store.userById(2).put("big_avatar_id", "");
		}
		ViewUserInfoActivity card = open(ViewUserInfoActivity.class,
				new Intent().putExtra("user", classmate(2).toString()));
		card.findViewById(R.id.iv_avatar).performClick();
		open(ViewPictureActivity.class, nextStarted(ViewPictureActivity.class));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aSlowDragPastHalfAPageShowsTheNextUser() {
		UserDetailScrollActivity detail = scrollDetailsAtTheSecondContact();
		ScrollLayout pages = (ScrollLayout) detail.findViewById(R.id.scrollLayout);
		float width = pages.getWidth();
		long t = SystemClock.uptimeMillis();
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.8f, 100, 0));
		// A slow drag of 0.6 of the width, 0.1 every 500 ms from 0.8 down to 0.2, is still past
		// half a page, and the page moves from 1 to 2.
		for (int i = 1; i <= 6; i++) { // 0.6 of the width in 3 s
			pages.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE,
					width * (0.8f - i * 0.1f), 100, 0));
		}
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 3500, MotionEvent.ACTION_UP, width * 0.2f, 100, 0));
		// Five seconds lets the scroll run out, and two computeScroll passes settle it and report
		// the page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		pages.computeScroll();
		pages.computeScroll();
		assertEquals(2, detail.position);
	}
}
