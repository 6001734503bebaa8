/*
 * Drives the notices tab's list, compose, detail and comment screens under Robolectric against a
 * local server whose in-memory store each test fills through notice() and comment(). Each test
 * signs in, then either starts the tab through startTab() or builds a comment list directly. It
 * then clicks views and uses waitFor until background loads reach the adapters. Activities the app
 * starts are taken in order from the application shadow's queue by nextStarted(). open() builds
 * the next one and keeps its request code in requestCode, so a test can pass the child's result
 * back by calling onActivityResult itself. Every write to the store here holds server.store's
 * monitor, as do lookups through serverNotice().
 */
package com.telmero.cs.notice;

import static com.telmero.cs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.stay.pull.lib.PullToRefreshListView;
import com.telmero.cs.R;
import com.telmero.cs.TestSupport;
import com.telmero.cs.common.ViewPictureActivity;
import com.telmero.cs.common.ViewUserInfoActivity;
import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.start.MyContactsApp;
import com.telmero.cs.user.ProfileActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The notices tab's jobs, from the tab's own Intent, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

	/**
	 * Source of notice and comment ids. It is static, so ids keep rising across the tests in one
	 * JVM, and the first incrementAndGet returns 1000001.
	 */
	private static final AtomicLong ids = new AtomicLong(1000000);

	private StubServer server;
	private MainTabActivity main;
	private ActivityController<NoticeListActivity> listController;
	private NoticeListActivity list;
	/**
	 * Set by open() from the for-result record of the activity it built; tests hand it back to the
	 * list's onActivityResult together with the child's result code.
	 */
	private int requestCode;

	@Before
	public void signIn() {
		// Runs before each test, so every test begins with the store and sign-in that TestSupport
		// provides.
		server = TestSupport.server();
		// 王强 (id 3) and 刘洋 (id 4) have no avatar: Robolectric can't decode the downloaded one the detail shows.
		TestSupport.signIn("13800000003");
	}

	@Test
	public void listLoadsOnShowAndReloadsOnPullRefreshButtonAndNewNoticePush() throws Exception {
		notice(2, "开学通知");
		startTab();
		// The row can be read at once because startTab() has already waited for the first page.
		assertEquals("开学通知", row(0).get("content"));

		// Added after the list is shown and with a higher id, so seeing it first proves the pull
		// reloaded the list.
		notice(3, "下拉之后");
		pull(list.listView);
		waitFor(() -> first("下拉之后"));

		notice(3, "刷新之后");
		// The tab host's back_btn acts as the refresh button for this list.
		main.findViewById(R.id.back_btn).performClick();
		waitFor(() -> first("刷新之后"));

		notice(2, "推送之后");
		// Setting the flag and then pausing and resuming the list is what triggers the reload; the
		// final assertion shows the reload clears the flag.
		MyContactsApp.hasNewNotice = true;
		listController.pause().resume();
		waitFor(() -> first("推送之后"));
		assertFalse(MyContactsApp.hasNewNotice);
	}

	@Test
	public void reachingTheEndLoadsNextPagesWhileHasNext() throws Exception {
		for (int i = 0; i < 25; i++) {
			notice(2, "分页" + i);
		}
		startTab();
		// A page holds 20 rows, so 25 notices give 20 now and 25 after one more page.
		assertEquals(20, list.adapter.getCount());
		ListView lv = list.listView.getRefreshableView();
		// Each pass scrolls to the end and waits until more rows have arrived and the loading
		// footer is gone; the loop runs until the list reports no further page.
		while (list.hasNext == 1) {
			int before = list.adapter.getCount();
			scrollToEnd(list.listView, before);
			waitFor(() -> list.adapter.getCount() > before && lv.getFooterViewsCount() == 0);
		}
		synchronized (server.store) {
			// Compared with the store's size rather than 25, so the check holds for whatever the
			// store contains.
			assertEquals(server.store.notices.size(), list.adapter.getCount());
		}
		// Once no page is left, reaching the end must not add a loading footer.
		scrollToEnd(list.listView, list.adapter.getCount());
		assertEquals(0, lv.getFooterViewsCount());
	}

	@Test
	public void composeCountsAttachesViewsRemovesAndSends() throws Exception {
		startTab();
		list.rightButton.performClick();
		// a phone used by touch: no view takes focus unless the layout gives it
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		NoticeEditActivity edit = open(NoticeEditActivity.class);
		// Robolectric's activity answers getCurrentFocus from its shadow: it gets the window's focus, as on Android.
		shadowOf(edit).setCurrentFocus(edit.getWindow().getCurrentFocus());
		TextView count = (TextView) edit.findViewById(R.id.countView);
		assertEquals("您还可以输入500字", count.getText().toString());
		edit.contentEdit.setText("周末春游");
		// The four characters typed leave 500 - 4 = 496.
		assertEquals("您还可以输入496字", count.getText().toString());

		// A lone space counts as blank, so sending is refused with a toast.
		edit.contentEdit.setText(" ");
		edit.rightButton.performClick();
		assertEquals(edit.getString(R.string.please_write_notice), ShadowToast.getTextOfLatestToast());

		// camera
		edit.findViewById(R.id.notice_attach).performClick();
		popupButton(R.id.button_take_photo).performClick();
		Intent capture = nextStarted();
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		// The capture Intent names the output file under "output". The test writes a real JPEG
		// there because the activity reads that file when the result comes back with null data.
		File photo = new File(((Uri) capture.getParcelableExtra("output")).getPath());
		writeJpeg(photo);
		shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
		assertNotNull(edit.imageBytes);
		ImageView preview = (ImageView) edit.findViewById(R.id.notice_img);
		assertNotNull(preview.getDrawable());

		// view it, then remove it
		preview.performClick();
		Intent viewIntent = nextStarted();
		assertEquals("delete", viewIntent.getStringExtra("flag"));
		assertEquals(photo.getAbsolutePath(), viewIntent.getStringExtra("bmPath"));
		// The viewer is built from the Intent flagged "delete". Its right button sets the result
		// code that is passed back to the edit screen, and that result clears both the bytes and
		// the path.
		ViewPictureActivity viewer = Robolectric.buildActivity(ViewPictureActivity.class, viewIntent).setup().get();
		viewer.rightButton.performClick();
		shadowOf(edit).receiveResult(viewIntent, shadowOf(viewer).getResultCode(), null);
		assertNull(edit.imageBytes);
		assertNull(edit.imagePath);

		// gallery
		Gallery.path = photo.getAbsolutePath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		edit.findViewById(R.id.notice_attach).performClick();
		popupButton(R.id.button_choose_photo).performClick();
		Intent pick = nextStarted();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Gallery ignores the Uri's id and answers every query with the same row.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(photo.getAbsolutePath(), edit.imagePath);
		assertNotNull(edit.imageBytes);

		edit.contentEdit.setText("周末春游，带上相机");
		edit.rightButton.performClick();
		waitFor(() -> edit.isFinishing());
		assertEquals(edit.getString(R.string.success_deliver), ShadowToast.getTextOfLatestToast());
		// The list gets the edit screen's result directly, under the request code that open()
		// recorded.
		list.onActivityResult(requestCode, shadowOf(edit).getResultCode(), null);
		waitFor(() -> first("周末春游，带上相机"));
		// The new row carries the id of the uploaded image, and the store must hold non-empty
		// bytes under that id.
		String imageId = (String) row(0).get("small_image_id");
		synchronized (server.store) {
			assertTrue(server.store.images.get(imageId).length > 0);
		}
	}

	@Test
	public void rowOpensSenderCardExpandsCollapsesCommentsInlineAndOpensDetail() throws Exception {
		// One notice from sender 4 with a single comment from sender 2.
		notice(4, "周五开会", 2, "收到");
		startTab();
		View row = rowView("周五开会");

		row.findViewById(R.id.sender_img).performClick();
		// The card is not started at once, so the test waits until something is queued before
		// taking it.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent card = nextStarted();
		assertEquals(ViewUserInfoActivity.class.getName(), card.getComponent().getClassName());
		// The card receives the sender as a JSON string in the "user" extra.
		assertEquals(4, new JSONObject(card.getStringExtra("user")).getLong("id"));

		ViewGroup container = (ViewGroup) row.findViewById(R.id.comment_container);
		row.findViewById(R.id.notice_comment_count).performClick();
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals("李娜：收到", ((TextView) container.getChildAt(0)).getText().toString());
		// rowView() builds a fresh view, so re-fetching it shows the state the adapter now holds
		// after the click.
		row = rowView("周五开会");
		row.findViewById(R.id.notice_comment_count).performClick();
		assertEquals(View.GONE, ((View) row.findViewById(R.id.comment_container)).getVisibility());

		row = rowView("周五开会");
		View box = row.findViewById(R.id.comment_input_layout);
		row.findViewById(R.id.comment_btn).performClick();
		assertEquals(View.VISIBLE, box.getVisibility());
		row.findViewById(R.id.comment_send).performClick();
		// An empty inline comment is refused with a toast before anything is sent.
		assertEquals(list.getString(R.string.info_comment_send_blank), ShadowToast.getTextOfLatestToast());
		((EditText) row.findViewById(R.id.comment_input)).setText("我会准时到");
		row.findViewById(R.id.comment_send).performClick();
		ViewGroup comments = (ViewGroup) row.findViewById(R.id.comment_container);
		// The sent comment is appended to this row's container, the input box hides, and the store
		// then holds two comments.
		waitFor(() -> comments.getChildCount() == 2);
		assertEquals("王强：我会准时到", ((TextView) comments.getChildAt(1)).getText().toString());
		assertEquals(View.GONE, box.getVisibility());
		assertEquals(2, serverNotice("周五开会").getJSONArray("comments").length());

		// A click on the row itself opens the detail screen.
		row.performClick();
		NoticeDetailActivity detail = open(NoticeDetailActivity.class);
		assertEquals("周五开会", ((TextView) detail.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void detailShowsTheNoticeOpensPictureSenderCommentsAndDeletesOwn() throws Exception {
		// Sender 3 is the signed-in user here, so this notice is the one that detail can delete
		// and whose sender section opens the profile.
		long id = notice(3, "我的公告", 2, "好的");
		synchronized (server.store) {
			// Both image ids point to a one-byte entry in the store.
			serverNotice("我的公告").put("small_image_id", "pic" + id).put("big_image_id", "pic" + id);
			server.store.images.put("pic" + id, new byte[] { 1 });
		}
		// Someone else's notice, whose sender section opens the user card instead of the profile.
		notice(4, "别人的公告");
		startTab();

		rowView("别人的公告").performClick();
		NoticeDetailActivity other = open(NoticeDetailActivity.class);
		other.findViewById(R.id.sender_section).performClick();
		assertEquals(ViewUserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

		rowView("我的公告").performClick();
		NoticeDetailActivity detail = open(NoticeDetailActivity.class);
		assertEquals("王强", text(detail, R.id.sender_name));
		assertEquals("2026-12-16 10:00", text(detail, R.id.publish_time));
		assertEquals(" @2009级电子2班", text(detail, R.id.circle_names));
		// The count label is followed by 1, the notice's single comment.
		assertEquals(detail.getString(R.string.notice_comment_label) + "1", text(detail, R.id.notice_comment_count));

		detail.findViewById(R.id.notice_img).performClick();
		Intent picture = nextStarted();
		assertEquals(ViewPictureActivity.class.getName(), picture.getComponent().getClassName());
		// The viewer receives the image id under "pic_path", not a file path.
		assertEquals("pic" + id, picture.getStringExtra("pic_path"));
		detail.findViewById(R.id.sender_section).performClick();
		assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
		detail.findViewById(R.id.notice_comment_count).performClick();
		Intent comments = nextStarted();
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		// The comment list receives the notice id as a decimal string.
		assertEquals(id + "", comments.getStringExtra("noticeId"));

		// Deleting asks for confirmation first; the positive button deletes on the server, and the
		// screen then finishes.
		detail.rightButton.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> detail.isFinishing());
		assertNull(serverNotice("我的公告"));
		// After the result arrives, the test waits until the reload is done and the first row is
		// no longer the deleted notice. The loop then checks that no row at all still shows it.
		list.onActivityResult(requestCode, shadowOf(detail).getResultCode(), null);
		waitFor(() -> list.adapter.getCount() > 0 && !"我的公告".equals(row(0).get("content"))
				&& !list.refreshing);
		for (int i = 0; i < list.adapter.getCount(); i++) {
			assertFalse("我的公告".equals(row(i).get("content")));
		}
	}

	@Test
	public void commentListLoadsRefreshesPagesAndActsOnAComment() throws Exception {
		// Two comments plus the 25 below make 27 in the store, which give a first page of 20 and a
		// second page of 7.
		long id = notice(2, "评论很多的公告", 2, "别人的评论", 3, "我的评论");
		for (int i = 0; i < 25; i++) {
			comment("评论很多的公告", 2, "第" + i + "条");
		}
		CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class,
				new Intent().putExtra("noticeId", id + "")).setup().get();
		waitFor(() -> comments.comments.size() == 20);
		ListView lv = comments.listView.getRefreshableView();

		scrollToEnd(comments.listView, 20);
		waitFor(() -> comments.comments.size() == 27);
		// Although appended last to the stored array, the new comment shows at index 0. The pull
		// also resets the list to a single page of 20.
		comment("评论很多的公告", 4, "刷新后出现");
		pull(comments.listView);
		waitFor(() -> "刷新后出现".equals(((Map) comments.comments.get(0)).get("content")));
		assertEquals(20, comments.comments.size());

		// another's comment: copy it, and its action opens the sender's card
		int other = position(comments, "别人的评论");
		// The oldest comment may lie beyond the first page after the reset, so the loop keeps
		// paging until it appears.
		while (other < 0) {
			scrollToEnd(comments.listView, comments.comments.size());
			waitFor(() -> comments.hasNext == 0 || comments.comments.size() > 20);
			other = position(comments, "别人的评论");
		}
		lv.performItemClick(null, other, 0);
		// For another user's comment, the popup reuses the button_sms and button_email views with
		// different labels.
		assertEquals("查看资料", ((TextView) popupButton(R.id.button_sms)).getText().toString());
		assertEquals("复制", ((TextView) popupButton(R.id.button_email)).getText().toString());
		popupButton(R.id.button_email).performClick();
		// "clipboard" is the value of Context.CLIPBOARD_SERVICE.
		ClipboardManager clipboard = (ClipboardManager) comments.getSystemService("clipboard");
		assertEquals("别人的评论", clipboard.getText().toString());
		lv.performItemClick(null, other, 0);
		popupButton(R.id.button_sms).performClick();
		assertEquals(ViewUserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

		// one's own: delete
		lv.performItemClick(null, position(comments, "我的评论"), 0);
		assertEquals("删除回复的内容", ((TextView) popupButton(R.id.button_sms)).getText().toString());
		popupButton(R.id.button_sms).performClick();
		waitFor(() -> position(comments, "我的评论") < 0 && comments.comments.size() == 20);
		assertEquals(27, serverNotice("评论很多的公告").getJSONArray("comments").length());

		// The right button opens the screen for writing a comment.
		comments.rightButton.performClick();
		assertEquals(NoticeCommentActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void writeCommentCountsRefusesBlankAndSends() throws Exception {
		long id = notice(2, "要评论的公告");
		CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class,
				new Intent().putExtra("noticeId", id + "")).setup().get();
		// With no comments, the list only shows a toast, so the test waits for that toast.
		waitFor(() -> ShadowToast.showedToast("暂无评论"));
		comments.rightButton.performClick();
		NoticeCommentActivity write = open(NoticeCommentActivity.class);
		TextView count = (TextView) write.findViewById(R.id.countView);
		// The limit here is 140, and two characters leave 138.
		assertEquals("您还可以输入140字", count.getText().toString());
		write.contentEdit.setText("同意");
		assertEquals("您还可以输入138字", count.getText().toString());

		write.contentEdit.setText("  ");
		write.rightButton.performClick();
		assertEquals("评论信息必填", ShadowToast.getTextOfLatestToast());

		write.contentEdit.setText("我同意");
		write.rightButton.performClick();
		waitFor(() -> write.isFinishing());
		assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());
		// Unlike the notice screens, this result is passed back with its result Intent.
		comments.onActivityResult(requestCode, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		waitFor(() -> comments.comments.size() == 1);
		assertEquals("我同意", ((Map) comments.comments.get(0)).get("content"));
	}

	@Test
	public void deletingANoticeGoneFromTheServerKeepsTheDetailOpenWithTheRefusal() throws Exception {
		notice(3, "已被删除的公告");
		startTab();
		rowView("已被删除的公告").performClick();
		NoticeDetailActivity detail = open(NoticeDetailActivity.class);
		// The notice disappears from the store after the detail has opened, so the server refuses
		// the delete.
		synchronized (server.store) {
			server.store.notices.remove(serverNotice("已被删除的公告"));
		}
		detail.rightButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The refusal shows as a toast starting with "失败:", and the detail stays open.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("失败:"));
		assertFalse(detail.isFinishing());
	}

	@Test
	public void backInTheListHidesTheTabHostsLoadingView() {
		startTab();
		View loading = main.findViewById(R.id.loadingView);
		loading.setVisibility(View.VISIBLE);
		// A back key-up on the list is consumed, and it hides the tab host's loading view.
		assertTrue(list.listView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, loading.getVisibility());
	}

	// --- the app's start and what it opens ---

	/** MainTabActivity and, in its notices tab, the activity the tab's Intent names; waits for the first page. */
	private void startTab() {
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Drains the activities the tab host started during setup, so that nextStarted() later
		// returns only the ones the test caused.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		// The controller is built from the Intent of the tab tagged "A_TAB".
		listController = TestSupport.tab(main, "A_TAB", NoticeListActivity.class);
		list = listController.create().start().postCreate(null).resume().get();
		// The first page counts as loaded when rows exist, the loading footer is gone and no
		// refresh is running.
		waitFor(() -> list.adapter.getCount() > 0 && list.listView.getRefreshableView().getFooterViewsCount() == 0
				&& !list.refreshing);
	}

	private static Intent nextStarted() {
		// Pops the oldest queued start; an empty queue fails the test.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		return intent;
	}

	/** Builds the activity the app started last, its Intent sent through a parcel as between processes. */
	private <T extends Activity> T open(Class<T> type) {
		Intent intent = nextStarted();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Round-trips the Intent through a Parcel, so the activity sees only extras that survive
		// marshalling. setDataPosition(0) rewinds the parcel so that reading starts at the
		// beginning.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		T activity = Robolectric.buildActivity(type, copy).setup().get();
		// the request code it was started with, under which its result goes back
		ShadowActivity.IntentForResult started;
		// Skips for-result records until one matches by filterEquals, which compares action, data,
		// type, component and categories but not extras.
		do {
			started = shadowOf(activity).getNextStartedActivityForResult();
		} while (!started.intent.filterEquals(intent));
		requestCode = started.requestCode;
		return activity;
	}

	private static View popupButton(int id) {
		// Looks only inside the most recently shown popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(id);
	}

	/** A pull down from the list's top, released past the threshold. */
	private static void pull(PullToRefreshListView view) {
		// DOWN at y=10, MOVE to y=200 after 50 ms and UP after 100 ms, a 190-pixel drag. The test
		// relies on that distance to pass the refresh threshold.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200, 0));
	}

	/** The list scrolled away from its end, then to its last row. */
	private static void scrollToEnd(PullToRefreshListView view, int count) {
		// Two onScroll reports, with the total as count+1. For a count of 20, the first shows row
		// 0 of 21, away from the end. The second shows rows 17 to 20 of 21, whose last visible row
		// is the last one, so the list sees the end being reached.
		view.onScroll(view.getRefreshableView(), 0, 1, count + 1);
		view.onScroll(view.getRefreshableView(), count - 3, 4, count + 1);
	}

	/** The list's (re)load is over and its first row is this notice. */
	private boolean first(String content) {
		// Used inside waitFor; it needs the list to have at least one row.
		return !list.refreshing && content.equals(row(0).get("content"));
	}

	private Map row(int position) {
		return (Map) list.adapter.getItem(position);
	}

	private View rowView(String content) {
		for (int i = 0; i < list.adapter.getCount(); i++) {
			if (content.equals(row(i).get("content"))) {
				// getView with a null convertView inflates a new view each time. If no row
				// matches, fail() ends the test.
				return list.adapter.getView(i, null, list.listView.getRefreshableView());
			}
		}
		fail("no row " + content);
		return null;
	}

	private static int position(CommentListActivity activity, String content) {
		for (int i = 0; i < activity.comments.size(); i++) {
			if (content.equals(((Map) activity.comments.get(i)).get("content"))) {
				return i;
			}
		}
		// -1 when no comment has this content; callers use it to keep paging or to confirm a
		// deletion.
		return -1;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// --- server data ---

	/** A stored notice from sender, newest of all, with comments given as sender id, text pairs. */
	private long notice(long sender, String content, Object... comments) throws Exception {
		// Comments are attached through comment(), which finds the notice by its content. The
		// content therefore has to be unique in the store, and the varargs must alternate a Number
		// sender and a String text.
		long id = ids.incrementAndGet();
		JSONObject notice = new JSONObject().put("id", id).put("title", "").put("content", content)
				.put("publish_time", "2026-12-16 10:00").put("type", 1).put("sender_id", sender)
				.put("small_image_id", "").put("big_image_id", "").put("comments", new JSONArray());
		synchronized (server.store) {
			server.store.notices.add(notice);
		}
		for (int i = 0; i < comments.length; i += 2) {
			comment(content, ((Number) comments[i]).longValue(), (String) comments[i + 1]);
		}
		return id;
	}

	private void comment(String noticeContent, long sender, String content) throws Exception {
		synchronized (server.store) {
			// Appends to the first stored notice with this content. If none has it, serverNotice
			// returns null and this call throws.
			serverNotice(noticeContent).getJSONArray("comments").put(new JSONObject().put("id", ids.incrementAndGet())
					.put("content", content).put("publish_time", "2026-12-16 11:00").put("sender_id", sender));
		}
	}

	private JSONObject serverNotice(String content) {
		// Java monitors are re-entrant, so callers already inside synchronized(server.store) can
		// call this. It returns the first match, or null.
		synchronized (server.store) {
			for (JSONObject notice : server.store.notices) {
				if (content.equals(notice.optString("content"))) {
					return notice;
				}
			}
		}
		return null;
	}

	private static void writeJpeg(File file) throws Exception {
		// Creates the parent directories first, because the app's output path may not exist yet.
		// It writes a 32×32 RGB image encoded as JPEG.
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	/** Stand-in for the gallery's media store: every picture is the one file at path. */
	public static final class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; tests set the path before
		 * registering it.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the Uri, the projection and the selection. Every query gets one row whose
			// _data column holds the path.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aPickedPictureTheGalleryCannotFindAttachesNothing() {
		NoticeEditActivity edit = Robolectric.buildActivity(NoticeEditActivity.class).setup().get();
		shadowOf(edit).setCurrentFocus(edit.contentEdit); // the text field its layout focuses
		edit.findViewById(R.id.notice_attach).performClick();
		popupButton(R.id.button_choose_photo).performClick();
		// This test registers no provider for the media authority, so the picked Uri resolves to
		// nothing and neither a path nor bytes are set.
		shadowOf(edit).receiveResult(nextStarted(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		assertNull(edit.imagePath);
		assertNull(edit.imageBytes);
	}

	@Test
	public void aPageLoadedWhileTheListLaysOutChangesTheListOnlyWithItsNotification() throws Exception {
		notice(2, "布局之时");
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		listController = TestSupport.tab(main, "A_TAB", NoticeListActivity.class);
		list = listController.create().start().postCreate(null).resume().get();
		// Polls for up to 10 seconds until the first page is counted, before its message has been
		// handled on the main looper.
		long end = System.currentTimeMillis() + 10000;
		while (list.page == 1 && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		// the page is in, its message not yet handled: the list lays out (here: a new size)
		ListView lv = list.listView.getRefreshableView();
		// A layout with a new size, while the data is in but unannounced. ListView throws on
		// layout if the adapter's count changed without a notification, so the test passes only if
		// the page reaches the adapter together with its notification.
		lv.layout(0, 0, lv.getWidth() + 1, lv.getHeight() + 1);
		waitFor(() -> first("布局之时"));
	}

	@Test
	public void aCommentPageLoadedWhileTheListLaysOutChangesTheListOnlyWithItsNotification() throws Exception {
		long id = notice(2, "评论翻页的公告");
		// 22 comments give a first page of 20 and a second page of 2.
		for (int i = 0; i < 22; i++) {
			comment("评论翻页的公告", 2, "第" + i + "条");
		}
		CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class,
				new Intent().putExtra("noticeId", id + "")).setup().get();
		waitFor(() -> comments.comments.size() == 20);
		scrollToEnd(comments.listView, 20);
		long end = System.currentTimeMillis() + 10000;
		// Waits until the second page is counted, then lays the list out before the page's message
		// has been handled.
		while (comments.page == 2 && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		// the page is in, its message not yet handled: the list lays out (here: a new size)
		ListView lv = comments.listView.getRefreshableView();
		lv.layout(0, 0, lv.getWidth() + 1, lv.getHeight() + 1);
		waitFor(() -> comments.comments.size() == 22);
	}
}
