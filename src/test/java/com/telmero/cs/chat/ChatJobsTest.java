/*
 * Drives the chat features end to end. The app talks to an in-process stub server, and Peer
 * sockets act as other users: they log in and send frames built with the app's own SocketMsg. Each
 * test starts with user 1 signed in and the main tabs open, seeds rows through ContactsDao where
 * needed, and runs the main looper until asynchronous results arrive. Started activities are taken
 * from the application's queue in order, so a test must consume each one it expects. The
 * frame-format and SocketReader tests use bare loopback sockets.
 */
package com.telmero.cs.chat;

import static com.telmero.cs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.stay.pull.lib.PullToRefreshListView;
import com.telmero.cs.R;
import com.telmero.cs.TestSupport;
import com.telmero.cs.common.ViewUserInfoActivity;
import com.telmero.cs.socket.ChatList;
import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.ChatRecord;
import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.socket.SocketClient;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.socket.SocketReader;
import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.user.ProfileActivity;
import com.telmero.cs.util.ConfigReader;
import com.telmero.cs.util.ContactsDao;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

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

import stubserver.Store;
import stubserver.StubServer;

/**
 * Robolectric supplies the Android framework inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	/**
	 * Cmd of a private-chat message frame, as peers send and await it.
	 */
	private static final int PRIVATE = 0x50003001;
	/**
	 * Cmd of a group message frame; its body carries gc_id.
	 */
	private static final int GROUP = 0x50003105;

	private StubServer server;
	private MainTabActivity main;
	/**
	 * Seeds and checks the rows the app reads and writes.
	 */
	private final ContactsDao dao = new ContactsDao();
	/**
	 * Every Peer made in a test, so disconnect can close their sockets.
	 */
	private final List<Peer> peers = new ArrayList<Peer>();

	/** 张伟 (id 1) signed in on the device, in front, the main tabs open; the socket logs in when a chat screen shows. */
	@Before
	public void signInAndOpenTheMainTabs() {
		server = TestSupport.server();
		// Reports this app as the top task, so pushes are handled as if the app were in front
		// unless a test changes it.
		inFront(true);
		// Drops any connection left from an earlier test, so the socket logs in afresh as user 1.
		SocketClient.getInstance().disconnect();
		TestSupport.signIn("13800000001");
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Empties the queue of started activities, so nextStarted sees only what the test itself
		// starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** The socket closes and the app's background tasks finish in this test, not in the next one. */
	@After
	public void disconnect() throws IOException {
		// Waits for queued AsyncTasks first, so none of them runs after the socket and peers are
		// closed.
		TestSupport.drainAsyncTasks();
		SocketClient.getInstance().disconnect();
		for (Peer peer : peers) {
			peer.socket.close();
		}
		// Clears ChatNotifier's static hooks, so the next test does not start with handlers of
		// this test's activities.
		ChatNotifier.listHandler = null;
		ChatNotifier.chatHandler = null;
		ChatNotifier.msgListener = null;
		ChatNotifier.foregroundHandler = null;
	}

	@Test
	public void chatListShowsConversationsNewestFirstFollowsPushesAndDeletes() throws Exception {
		// Chat 4 has the later update time, so it must come first; chat 3 carries an unread count
		// of 2 and one stored record.
		dao.insert(row(1, "3", "王强", "周末见", "2026-01-01 10:00:00", 2));
		dao.insert(row(1, "4", "刘洋", "收到", "2026-01-02 10:00:00", 0));
		dao.insert(new ChatRecord("r-3", 3L, 0, "周末见", "1767232800000", 1));
		ChatListActivity list = chatTab();
		waitFor(() -> list.items.size() == 2);
		assertEquals("4", chat(list, 0).getChatid());
		// The adapter's row for position 1, chat 3, shows that unread count.
		assertEquals("2", text(list.adapter.getView(1, null, list.listView), R.id.item_count));

		// A new conversation from user 2 goes to the top with count 1, making three rows.
		peer("13800000002").send(PRIVATE, "{receiver:1,content:'列表里的新消息',type:1}");
		waitFor(() -> list.items.size() == 3 && "列表里的新消息".equals(chat(list, 0).getContent()));
		assertEquals(1, chat(list, 0).getCount().intValue());

		// After the push the order is 2, 4, 3, so position 2 is chat 3; deleting it also removes
		// its stored record.
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 2, 0);
		confirm();
		assertEquals(2, list.items.size());
		assertNull(dao.queryFirst(ChatList.class, ChatList.where(1, "3")));
		assertNull(dao.queryFirst(ChatRecord.class, "id='r-3'"));
	}

	@Test
	public void chatListHeaderButtonOpensAPrivateChatForOneUserAndCreatesAGroupForSeveral() {
		ChatListActivity list = chatTab();
		main.findViewById(R.id.right_btn).performClick();
		// The header button asks SelectUserActivity for a result; the picked users come back
		// through receiveResult on the list.
		Intent pick = nextStarted(SelectUserActivity.class);
		SelectUserActivity select = pick(pick, "李娜");
		shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		Intent opened = nextStarted(ChatActivity.class);
		// One pick opens a private chat (opt 1) whose chatid is the picked user's id.
		assertEquals("2", opened.getStringExtra("chatid"));
		assertEquals(1, opened.getIntExtra("opt", 0));

		main.findViewById(R.id.right_btn).performClick();
		pick = nextStarted(SelectUserActivity.class);
		select = pick(pick, "李娜", "王强");
		shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		// Two picks first create a group on the server, so the chat screen starts only after the
		// reply.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		opened = nextStarted(ChatActivity.class);
		assertEquals(2, opened.getIntExtra("opt", 0));
		// The group name joins the signed-in user and the picks, in that order, with the Chinese
		// enumeration comma.
		assertEquals("张伟、李娜、王强", opened.getStringExtra("chatname"));
	}

	@Test
	public void selectUserSearchesRefreshesLoadsMoreTicksAndConfirms() {
		List<JSONObject> extra = new ArrayList<JSONObject>();
		// The search matches 21 users, one more than a page of 20, so it needs a second page.
		for (int i = 0; i < 21; i++) {
			extra.add(new JSONObject(Collections.singletonMap("id", 900 + i)));
			try {
				extra.get(i).put("name", "测试同学" + i).put("class", "测试班");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		synchronized (server.store) {
			server.store.users.addAll(extra);
		}
		try {
			chatTab();
			main.findViewById(R.id.right_btn).performClick();
			SelectUserActivity select = Robolectric.buildActivity(SelectUserActivity.class,
					nextStarted(SelectUserActivity.class)).setup().get();
			// pageNumber is 2 after the first page has loaded and 3 after the second.
			waitFor(() -> select.pageNumber == 2);
			assertEquals(20, select.allUsers.size());
			((EditText) select.findViewById(R.id.input_search)).setText("测试");
			select.findViewById(R.id.view_search).performClick();
			waitFor(() -> select.pageNumber == 2);
			assertEquals("测试同学0", ((JSONObject) select.allUsers.get(0)).optString("name"));
			// hasNext is 1 while the server has more matches than are shown.
			assertEquals(1, select.hasNext);

			// First visible 10 plus 11 visible reaches the total of 21, the list's end, which
			// loads the next page.
			select.listView.onScroll(select.listView.getRefreshableView(), 10, 11, 21);
			waitFor(() -> select.allUsers.size() == 21 && select.pageNumber == 3);
			assertEquals(0, select.hasNext);

			// Pulling down refreshes: the search box is cleared and only the first page of all
			// users is shown again.
			pull(select.listView);
			waitFor(() -> select.pageNumber == 2);
			assertEquals("", ((EditText) select.findViewById(R.id.input_search)).getText().toString());
			assertEquals(20, select.allUsers.size());

			// Ticking the same row twice selects and then unselects it, and the counter follows.
			tick(select, 0);
			assertEquals("已选择1人", select.selectedCountView.getText().toString());
			tick(select, 0);
			assertEquals("已选择0人", select.selectedCountView.getText().toString());
			// Confirming with nobody ticked shows a toast and keeps the screen open.
			select.findViewById(R.id.right_btn).performClick();
			assertEquals("请至少选择一个联系人", ShadowToast.getTextOfLatestToast());
			assertFalse(select.isFinishing());
		} finally {
			// Runs even when an assertion above fails.
			synchronized (server.store) {
				server.store.users.removeAll(extra);
			}
		}
	}

	@Test
	public void conversationShowsHistorySendsReceivesDeletesAndOpensProfilesAndInfo() throws Exception {
		Peer lina = peer("13800000002");
		// One stored message from user 2 and a list row with an unread count of 1.
		dao.insert(new ChatRecord("h-1", 2L, 0, "以前的话", "1767232800000", 1));
		dao.insert(row(1, "2", "李娜", "以前的话", "2026-01-01 10:00:00", 1));
		ChatListActivity list = chatTab();
		waitFor(() -> list.items.size() == 1);
		list.listView.getOnItemClickListener().onItemClick(list.listView, null, 0, 0);
		ChatActivity chat = open(ChatActivity.class);
		// Opening the conversation loads the stored message and resets the row's unread count to
		// 0.
		waitFor(() -> chat.messages.size() == 1 && chat(list, 0).getCount() == 0);

		((EditText) chat.findViewById(R.id.editTextRecordPath)).setText("你好，李娜");
		chat.findViewById(R.id.buttonSend).performClick();
		// await blocks until the peer's socket gets this frame; the sender in its body is the
		// signed-in user 1.
		JSONObject got = lina.await(PRIVATE, "你好，李娜").getBodyJson();
		assertEquals(1, got.getJSONObject("sender").getLong("id"));
		// The sent message is stored under sender 2 with direction 1.
		assertNotNull(dao.queryFirst(ChatRecord.class, "content='你好，李娜' and direction=1 and sender=2"));
		waitFor(() -> "你好，李娜".equals(chat(list, 0).getContent()));

		lina.send(PRIVATE, "{receiver:1,content:'你好，张伟',type:1}");
		// The history message, the sent message and the reply make three.
		waitFor(() -> chat.messages.size() == 3);
		assertEquals("你好，张伟", ((ChatMessage) chat.messages.get(2)).getContent());

		// Position 0 is the other user's message, and its avatar opens the user card with that
		// user's JSON. Position 1 is an own message, and its avatar opens ProfileActivity.
		chat.adapter.getView(0, null, null).findViewById(R.id.message_sender_img).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent card = nextStarted(ViewUserInfoActivity.class);
		assertEquals("李娜", new JSONObject(card.getStringExtra("user")).getString("name"));
		chat.adapter.getView(1, null, null).findViewById(R.id.message_sender_img).performClick();
		nextStarted(ProfileActivity.class);

		ListView messages = (ListView) chat.findViewById(R.id.listViewMessage);
		// Deleting position 0 removes the history row from the database as well.
		messages.getOnItemLongClickListener().onItemLongClick(messages, null, 0, 0);
		confirm();
		assertEquals(2, chat.messages.size());
		assertNull(dao.queryFirst(ChatRecord.class, "id='h-1'"));

		// Menu item 0 clears the whole private conversation: every record with no gcid and sender
		// 2 is deleted.
		shadowOf(chat).clickMenuItem(0);
		assertEquals(0, chat.messages.size());
		assertNull(dao.queryFirst(ChatRecord.class, "gcid is null and sender=2"));

		chat.rightButton.performClick();
		Intent info = nextStarted(ChatUserActivity.class);
		assertEquals("2", info.getStringExtra("chatid"));
	}

	@Test
	public void chatInfoAddsRemovesRenamesMutesClearsAndQuits() throws Exception {
		Peer lina = peer("13800000002");
		ChatActivity single = openChat("2", "李娜", 1);
		single.rightButton.performClick();
		Intent infoIntent = nextStarted(ChatUserActivity.class);
		// Built from the started Intent; the private chat has one member, the other user.
		ChatUserActivity info = Robolectric.buildActivity(ChatUserActivity.class, infoIntent).setup().get();
		waitFor(() -> info.memberList.size() == 1);
		// Refreshes the adapter after the members load; addFromInfo clicks the cell right after
		// the last member.
		info.adapter.notifyDataSetChanged();
		SelectUserActivity select = addFromInfo(info, "王强");
		// Adding a third user to a private chat turns it into a new group chat.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
				shadowOf(select).getResultIntent());
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		ChatActivity group = open(ChatActivity.class);
		// chatType 2 is a group, and its chatId is the server's gc_id.
		assertEquals(2, group.chatType);
		String gcId = group.chatId;

		((EditText) group.findViewById(R.id.editTextRecordPath)).setText("大家好");
		group.findViewById(R.id.buttonSend).performClick();
		assertEquals(gcId, lina.await(GROUP, "大家好").getBodyJson().getString("gc_id"));
		group.rightButton.performClick();
		ChatUserActivity members = open(ChatUserActivity.class);
		waitFor(() -> members.memberList.size() == 3);

		// Removing oneself is refused with a toast; removing another member asks first, then
		// shrinks the list.
		longPress(members, member(members, "张伟"));
		assertEquals("不能删除自己", ShadowToast.getTextOfLatestToast());
		longPress(members, member(members, "王强"));
		confirm();
		waitFor(() -> members.memberList.size() == 2);

		// Adding from the group's own info screen puts the member back instead of making another
		// group.
		select = addFromInfo(members, "王强");
		shadowOf(members).receiveResult(shadowOf(members).getNextStartedActivity(), Activity.RESULT_OK,
				shadowOf(select).getResultIntent());
		waitFor(() -> members.memberList.size() == 3);

		members.findViewById(R.id.view_modify_groupname).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("老同学");
		// Renaming sends the new name to the peers as gc_mc and returns it to the chat screen as
		// chatName.
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle runs the work the dialog click posted before the result is polled.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> shadowOf(members).getResultIntent() != null);
		assertEquals("老同学", shadowOf(members).getResultIntent().getStringExtra("chatName"));
		assertEquals("老同学", lina.await(0x50003102, "老同学").getBodyJson().getString("gc_mc"));

		// view_tip toggles the row's tip flag: 1 to 0, then back to 1.
		members.findViewById(R.id.view_tip).performClick();
		assertEquals(0, ((ChatList) dao.queryFirst(ChatList.class, ChatList.where(2, gcId))).getTip().intValue());
		members.findViewById(R.id.view_tip).performClick();
		assertEquals(1, ((ChatList) dao.queryFirst(ChatList.class, ChatList.where(2, gcId))).getTip().intValue());

		// Clearing deletes the group's records and its list row, and puts flag -1 in the result
		// for the chat screen.
		members.findViewById(R.id.view_clear).performClick();
		confirm();
		assertNull(dao.queryFirst(ChatRecord.class, "gcid='" + gcId + "'"));
		assertNull(dao.queryFirst(ChatList.class, ChatList.where(2, gcId)));
		assertEquals(-1, shadowOf(members).getResultIntent().getIntExtra("flag", 0));

		// Quitting tells the server, deletes the list row and returns to the main tabs.
		members.findViewById(R.id.view_quit).performClick();
		confirm();
		assertEquals(gcId, lina.await(0x50003106, gcId).getBodyJson().getString("gc_id"));
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		nextStarted(MainTabActivity.class);
		assertNull(dao.queryFirst(ChatList.class, ChatList.where(2, gcId)));

		// The first info screen, still for the private chat, quits that chat, removing its type-1
		// row.
		info.findViewById(R.id.view_quit).performClick();
		confirm();
		nextStarted(MainTabActivity.class);
		assertNull(dao.queryFirst(ChatList.class, ChatList.where(1, "2")));
	}

	@Test
	public void messageForAChatNotOpenIsStoredCountedAndNotifiedOrBadged() throws Exception {
		chatTab();
		Peer wang = peer("13800000003");
		// With another app on top, a push is stored, counted and notified.
		inFront(false);
		wang.send(PRIVATE, "{receiver:1,content:'后台时的消息',type:1}");
		waitFor(() -> dao.queryFirst(ChatRecord.class, "content='后台时的消息'") != null);
		waitFor(() -> notifications().getAllNotifications().size() == 1);
		assertEquals(1, ((ChatList) dao.queryFirst(ChatList.class, ChatList.where(1, "3"))).getCount().intValue());

		inFront(true);
		View badge = main.findViewById(R.id.bottom_bar_separator_2);
		// Hidden first, so becoming visible shows that the push in front set the badge.
		badge.setVisibility(View.INVISIBLE);
		wang.send(PRIVATE, "{receiver:1,content:'前台时的消息',type:1}");
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals(2, ((ChatList) dao.queryFirst(ChatList.class, ChatList.where(1, "3"))).getCount().intValue());
		// In front, the app badges the tab and adds no notification.
		assertEquals(1, notifications().getAllNotifications().size());
	}

	@Test
	public void pushForAnOfflineUserWaitsUntilItsLogin() throws Exception {
		Peer lina = peer("13800000002");
		// User 1's socket has not logged in yet, so neither push can be delivered now.
		lina.send(PRIVATE, "{receiver:1,content:'离线时的消息',type:1}");
		lina.send(PRIVATE, "{receiver:1,content:'离线时的第二条',type:1}");
		// 300 ms lets any early delivery arrive before checking that none was stored.
		Thread.sleep(300);
		assertNull(dao.queryFirst(ChatRecord.class, "content='离线时的消息'"));
		chatTab();
		// Showing the chat tab logs the socket in; both held messages then arrive, giving count 2
		// with the second one last.
		waitFor(() -> ((ChatList) dao.queryFirst(ChatList.class, ChatList.where(1, "2"))) != null
				&& ((ChatList) dao.queryFirst(ChatList.class, ChatList.where(1, "2"))).getCount() == 2);
		assertEquals("离线时的第二条",
				((ChatList) dao.queryFirst(ChatList.class, ChatList.where(1, "2"))).getContent());
	}

	@Test
	public void onlyTheCreatorRemovesMembers() throws Exception {
		ChatListActivity list = chatTab();
		Peer lina = peer("13800000002");
		// The peer creates a group with users 1 and 3 and reads its gc_id from the server's reply
		// frame.
		lina.send(0x50003101, "{users:[1,3]}");
		String gcId = lina.await(0x60003101, null).getBodyJson().getString("gc_id");
		// A message in that group creates user 1's type-2 list row.
		lina.send(GROUP, "{gc_id:'" + gcId + "',content:'李娜建的群',type:1}");
		waitFor(() -> dao.queryFirst(ChatList.class, ChatList.where(2, gcId)) != null);
		ChatListActivity.openChat(gcId, "李娜建的群", 2, list);
		ChatActivity group = open(ChatActivity.class);
		group.rightButton.performClick();
		ChatUserActivity members = open(ChatUserActivity.class);
		waitFor(() -> members.memberList.size() == 3);
		// User 1 did not create the group, so removing a member is refused with a toast.
		longPress(members, member(members, "王强"));
		assertEquals("非聊天室创建者不能踢人", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void framesAreLittleEndianWithTheUtf8LengthAndAHeartbeatHasNoBody() {
		// The body {c:'中'} is 9 UTF-8 bytes: six ASCII bytes plus three for the Chinese character.
		// So the frame is the 40-byte header plus 9. The cmd is little-endian: 0x50003001 starts
		// with byte 0x01 and has 0x50 at offset 3, and offset 4 holds the length 9.
		byte[] frame = new SocketMsg(0x50003001, "{c:'中'}").toBytes();
		assertEquals(40 + 9, frame.length);
		assertEquals(0x01, frame[0]);
		assertEquals(0x50, frame[3]);
		assertEquals(9, frame[4]);
		SocketMsg parsed = SocketMsg.parse(frame);
		assertEquals(0x50003001, parsed.getCmd());
		assertEquals(9, parsed.getLength());
		// The 32 bytes after the two ints are the message id, read as ASCII.
		assertEquals(new String(frame, 8, 32, StandardCharsets.US_ASCII), parsed.getMsgId());

		// Rewriting the cmd to 0x60000001 makes parse report length 0, although the header still
		// says 9.
		frame[0] = 0x01;
		frame[1] = 0x00;
		frame[2] = 0x00;
		frame[3] = 0x60;
		assertEquals(0, SocketMsg.parse(frame).getLength());
		// A buffer shorter than the 40-byte header parses to null.
		assertNull(SocketMsg.parse(new byte[39]));
	}

	@Test
	public void theReaderSkipsHeartbeatsAndEmptyFramesAndDispatchesTheNextFrame() throws Exception {
		// A loopback server socket acts as the chat server, so raw bytes can be written to the
		// reader.
		ServerSocket fake = new ServerSocket(0);
		Socket client = new Socket("127.0.0.1", fake.getLocalPort());
		Socket end = fake.accept();
		try {
			SocketReader.getInstance().setSocket(client);
			OutputStream out = end.getOutputStream();
			// A heartbeat header whose length byte says 127: the reader must not read a body for
			// it, or the next frames would be consumed as that body.
			byte[] heartbeat = new byte[40];
			heartbeat[0] = 0x01;
			heartbeat[3] = 0x60;
			heartbeat[4] = 0x7f;
			out.write(heartbeat);
			// A frame with an empty body, which the reader must also pass over.
			out.write(new SocketMsg(PRIVATE, "").toBytes());
			out.write(new SocketMsg(PRIVATE, "{id:'hb-1',content:'心跳之后',type:1,send_time:'1767232800000',"
					+ "sender:{id:4,name:'刘洋',avatar_id:''}}").toBytes());
			out.flush();
			// The record from the third frame shows both skips kept the stream aligned.
			waitFor(() -> dao.queryFirst(ChatRecord.class, "id='hb-1'") != null);
		} finally {
			SocketClient.getInstance().disconnect();
			client.close();
			end.close();
			fake.close();
		}
	}

	@Test
	public void aChatServerOutOfReachEndsTheRetryAndIsTriedAgainWhenTheScreenComesBack() throws Exception {
		// Reads ConfigReader's private properties by reflection to point chatPort at a port that
		// was just closed, so every connection attempt fails.
		Field field = ConfigReader.class.getDeclaredField("properties");
		field.setAccessible(true);
		Properties config = (Properties) field.get(null);
		String port = config.getProperty("chatPort");
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		config.setProperty("chatPort", "" + closed.getLocalPort());
		ActivityController<ChatActivity> chat;
		try {
			main.findViewById(R.id.tab_icon_chat).performClick();
			ChatListActivity.openChat("2", "李娜", 1, TestSupport.tab(main, "B_TAB", ChatListActivity.class).setup().get());
			chat = Robolectric.buildActivity(ChatActivity.class, nextStarted(ChatActivity.class)).setup();
			((EditText) chat.get().findViewById(R.id.editTextRecordPath)).setText("连不上时发的");
			chat.get().findViewById(R.id.buttonSend).performClick();
			// Lets the failed connect and send finish before the port is restored.
			TestSupport.drainAsyncTasks();
		} finally {
			// Restored in finally, so later tests connect normally.
			config.setProperty("chatPort", port);
		}
		// Pausing and resuming the chat screen tries the server again, now reachable, and the
		// socket logs in.
		chat.pause().resume();
		waitFor(() -> SocketClient.getInstance().getCurrentUser() != null);
	}

	@Test
	public void theReaderRestsWhenTheServerClosesAndWaitsForAWholeHeader() throws Exception {
		ServerSocket fake = new ServerSocket(0);
		Socket closing = new Socket("127.0.0.1", fake.getLocalPort());
		Socket closingEnd = fake.accept();
		Socket client = new Socket("127.0.0.1", fake.getLocalPort());
		Socket end = fake.accept();
		try {
			SocketReader.getInstance().setSocket(closing);
			// A thread blocked in a socket read shows as RUNNABLE.
			waitFor(() -> SocketReader.getInstance().getState() == Thread.State.RUNNABLE);
			// Closing the server end ends the stream; the reader then parks in WAITING until it
			// gets a new socket.
			closingEnd.close();
			waitFor(() -> SocketReader.getInstance().getState() == Thread.State.WAITING);

			SocketReader.getInstance().setSocket(client);
			byte[] frame = new SocketMsg(PRIVATE, "{id:'half-1',content:'分两次到的消息头',type:1,"
					+ "send_time:'1767232800000',sender:{id:4,name:'刘洋',avatar_id:''}}").toBytes();
			OutputStream out = end.getOutputStream();
			// Only 20 of the 40 header bytes go first and the rest 200 ms later, so the record
			// appears only if the reader waits for a whole header.
			out.write(frame, 0, 20);
			out.flush();
			Thread.sleep(200);
			out.write(frame, 20, frame.length - 20);
			out.flush();
			waitFor(() -> dao.queryFirst(ChatRecord.class, "id='half-1'") != null);
		} finally {
			SocketClient.getInstance().disconnect();
			closing.close();
			client.close();
			end.close();
			fake.close();
		}
	}

	// --- the app's start and what it opens ---

	/** The chat tab as MainTabActivity starts it: the tab's Intent, inside the host. */
	private ChatListActivity chatTab() {
		// The icon switches the host to B_TAB; the tab's activity itself has to be built by hand.
		main.findViewById(R.id.tab_icon_chat).performClick();
		assertEquals("B_TAB", main.getTabHost().getCurrentTabTag());
		ActivityController<ChatListActivity> controller = TestSupport.tab(main, "B_TAB", ChatListActivity.class);
		controller.setup();
		// Waits until the socket has logged in, which showing the chat screen starts.
		waitFor(() -> SocketClient.getInstance().getCurrentUser() != null);
		return controller.get();
	}

	/** A conversation opened as the chat list opens it. */
	private ChatActivity openChat(String chatId, String name, int type) {
		ChatListActivity.openChat(chatId, name, type, chatTab());
		return open(ChatActivity.class);
	}

	private static Intent nextStarted(Class<?> type) {
		// getNextStartedActivity removes the Intent from the queue, so each started activity is
		// checked once, in order.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
	}

	/** SelectUserActivity for this request: its first page, shown as the list's end comes into view; ticks, confirms. */
	private static SelectUserActivity pick(Intent request, String... names) {
		SelectUserActivity select = Robolectric.buildActivity(SelectUserActivity.class, request).setup().get();
		// Waits for the first page before matching names; only users on that page can be picked.
		waitFor(() -> select.pageNumber == 2);
		for (String name : names) {
			for (int i = 0; i < select.allUsers.size(); i++) {
				if (name.equals(((JSONObject) select.allUsers.get(i)).optString("name"))) {
					tick(select, i);
				}
			}
		}
		select.findViewById(R.id.right_btn).performClick();
		// A valid pick finishes the screen with the result that callers pass to receiveResult.
		assertTrue(select.isFinishing());
		return select;
	}

	/** The "+" cell of the chat info's grid, then the picked users. */
	private static SelectUserActivity addFromInfo(ChatUserActivity info, String... names) {
		android.widget.GridView grid = (android.widget.GridView) info.findViewById(R.id.lv_users);
		// Position memberList.size() is one past the last member: the add cell.
		grid.getOnItemClickListener().onItemClick(grid, null, info.memberList.size(), 0);
		// peek leaves the request in the queue; callers take it with getNextStartedActivity when
		// delivering the result.
		Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
		return pick(request, names);
	}

	private static void longPress(ChatUserActivity info, int position) {
		android.widget.GridView grid = (android.widget.GridView) info.findViewById(R.id.lv_users);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, 0);
	}

	private static int member(ChatUserActivity info, String name) {
		for (int i = 0; i < info.memberList.size(); i++) {
			if (name.equals(((ChatUser) info.memberList.get(i)).getName())) {
				return i;
			}
		}
		// Fails the test instead of returning a bad index.
		throw new AssertionError("no member " + name);
	}

	private static void tick(SelectUserActivity select, int position) {
		ListView inner = select.listView.getRefreshableView();
		// The row view from the adapter is passed as the clicked view, as a real click would pass
		// it.
		View row = select.adapter.getView(position, null, inner);
		inner.getOnItemClickListener().onItemClick(inner, row, position, 0);
	}

	/** A pull down from the list's top, released past the threshold. */
	private static void pull(PullToRefreshListView view) {
		long t = SystemClock.uptimeMillis();
		// Down at y 10, a move to y 200 (190 px down) and the release there, all within 100 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200, 0));
	}

	private static void confirm() {
		// Confirms the latest dialog and runs what the click posted to the main looper.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The device's running task: this app on top, or another app. */
	private static void inFront(boolean front) {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Only topActivity's package differs: this app's package when in front, a launcher package
		// otherwise.
		task.topActivity = new ComponentName(front ? app.getPackageName() : "com.android.launcher", "Top");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	private static org.robolectric.shadows.ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Builds a conversation row; the tests use type 1 for a private chat and 2 for a group.
	 */
	private static ChatList row(int type, String chatId, String name, String content, String time, int count) {
		ChatList row = new ChatList();
		row.setType((long) type);
		row.setChatid(chatId);
		row.setChatname(name);
		row.setContent(content);
		row.setUpdatetime(time);
		row.setCount(count);
		return row;
	}

	private static ChatList chat(ChatListActivity list, int position) {
		return (ChatList) list.items.get(position);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Registered so that disconnect closes its socket after the test.
	 */
	private Peer peer(String mobile) throws IOException {
		Peer peer = new Peer(server, mobile);
		peers.add(peer);
		return peer;
	}

	/** Another signed-in user's chat client: a plain socket speaking the frames through the app's SocketMsg. */
	private static final class Peer {
		final Socket socket;
		private final DataInputStream in;

		Peer(StubServer server, String mobile) throws IOException {
			// Gives the peer's user a valid code in the store, keyed by its hash, so the login
			// frame below succeeds.
			String hash = null;
			synchronized (server.store) {
				for (JSONObject user : server.store.users) {
					if (mobile.equals(user.optString("mobile"))) {
						hash = Store.hash(user);
						server.store.validCodes.put(hash, "135790");
					}
				}
			}
			socket = new Socket("127.0.0.1", Integer.parseInt(ConfigReader.getValue("chatPort")));
			// A 10 s read timeout makes await fail instead of hanging when an expected frame never
			// comes.
			socket.setSoTimeout(10000);
			in = new DataInputStream(socket.getInputStream());
			send(0x50001001, "{login_code:'" + hash + "',password:'135790'}");
			// The login reply must carry retcode 0; -1 marks a missing field.
			assertEquals(0, await(0x60001001, null).getBodyJson().optInt("retcode", -1));
		}

		void send(int cmd, String body) throws IOException {
			socket.getOutputStream().write(new SocketMsg(cmd, body).toBytes());
		}

		/** The next frame of this cmd whose body holds the text (any when null). */
		SocketMsg await(int cmd, String text) throws IOException {
			while (true) {
				byte[] head = new byte[40];
				// readFully waits for the whole 40-byte header, then for a body of the length the
				// header declares.
				in.readFully(head);
				SocketMsg msg = SocketMsg.parse(head);
				byte[] body = new byte[msg.getLength()];
				in.readFully(body);
				msg.setBody(new String(body, StandardCharsets.UTF_8));
				// Frames of other cmds, or without the text, are read and dropped, so later awaits
				// never see them.
				if (msg.getCmd() == cmd && (text == null || msg.getBodyJson().toString().contains(text))) {
					return msg;
				}
			}
		}
	}

	@Test
	public void historyReloadedAfterAClearInTheChatInfoChangesTheListOnlyWithItsNotification() throws Exception {
		dao.insert(new ChatRecord("c-1", 4L, 0, "清除之前", "1767232800000", 1));
		ChatActivity chat = openChat("4", "刘洋", 1);
		waitFor(() -> chat.messages.size() == 1);
		chat.rightButton.performClick();
		// Peeked before open consumes it, because receiveResult needs the request Intent.
		Intent infoIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		ChatUserActivity info = open(ChatUserActivity.class);
		info.findViewById(R.id.view_clear).performClick();
		confirm();
		// The info screen's result after clearing tells the chat to reload its history.
		shadowOf(chat).receiveResult(infoIntent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
		// the list lays out (here: a new size) while the history reloads
		ListView messages = (ListView) chat.findViewById(R.id.listViewMessage);
		// A layout with a new size during the reload; the messages must still end up empty.
		messages.layout(0, 0, messages.getWidth() + 1, messages.getHeight() + 1);
		waitFor(() -> chat.messages.isEmpty());
	}

	@Test
	public void aPrivateChatRowReusedForAGroupKeepsTheGroupAvatar() {
		// The private row is newer, so it sits at position 0 and its view is built first.
		dao.insert(row(1, "2", "李娜", "你好", "2026-01-02 10:00:00", 0));
		dao.insert(row(2, "g-avatar", "老同学", "大家好", "2026-01-01 10:00:00", 0));
		ChatListActivity list = chatTab();
		waitFor(() -> list.items.size() == 2);
		View reused = list.adapter.getView(0, null, list.listView);
		// Rebinds the same view for the group row.
		list.adapter.getView(1, reused, list.listView);
		// Lets any avatar load started for the private row finish, so a late avatar from it would
		// show in the check.
		TestSupport.drainAsyncTasks();
		android.widget.ImageView avatar = (android.widget.ImageView) reused.findViewById(R.id.avatar);
		assertEquals(R.drawable.group_avatar_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aMessageWhileTheAppHasNoRunningTaskIsNotified() throws Exception {
		chatTab();
		Peer wang = peer("13800000003");
		// An empty task list: no task of this app is running at all.
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.emptyList());
		wang.send(PRIVATE, "{receiver:1,content:'离开应用后的消息',type:1}");
		waitFor(() -> notifications().getAllNotifications().size() == 1);
	}
}
