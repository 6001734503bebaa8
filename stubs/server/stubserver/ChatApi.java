/*
 * Stand-in server (see StubServer): the chat socket side on chatPort and the chat calls over HTTP.
 * Socket frames both ways: bytes 0-3 cmd and 4-7 the body's UTF-8 length (little-endian int32), 8-39 a 32-character
 * msgId, then the JSON body. A reply carries the request's msgId and cmd 0x6...; a push to another user carries a new
 * msgId and, while that user is not connected, waits in the user's outbox until the user logs in. The client's
 * acknowledgements (cmd 0x6..., the push's msgId) are read and need no answer.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChatApi {

	static final int HEARTBEAT = 0x60000001;
	static final int LOGIN = 0x50001001;
	static final int PRIVATE = 0x50003001;
	static final int CREATE = 0x50003101;
	static final int RENAME = 0x50003102;
	static final int ADD = 0x50003103;
	static final int REMOVE = 0x50003104;
	static final int GROUP = 0x50003105;
	static final int QUIT = 0x50003106;
	static final int INFO = 0x50003107;

	/** Groups by gc_id. */
	static final Map<String, Group> groups = new HashMap<String, Group>();
	/** Each user's pushes made while the user was not connected, oldest first. */
	static final Map<Long, List<Frame>> outboxes = new HashMap<Long, List<Frame>>();
	/** The connection each logged-in user holds. */
	static final Map<Long, Conn> online = new HashMap<Long, Conn>();
	private static int groupSeq = 1000;

	static final class Group {
		String id;
		String name;
		long creater;
		final List<Long> users = new ArrayList<Long>();
	}

	/** One frame; a heartbeat or a zero-length frame has the body "". */
	static final class Frame {
		final int cmd;
		final String msgId;
		final String body;

		Frame(int cmd, String msgId, String body) {
			this.cmd = cmd;
			this.msgId = msgId;
			this.body = body;
		}

		byte[] bytes() {
			byte[] text = body.getBytes(StandardCharsets.UTF_8);
			return ByteBuffer.allocate(40 + text.length).order(ByteOrder.LITTLE_ENDIAN).putInt(cmd).putInt(text.length)
					.put(Arrays.copyOf(msgId.getBytes(StandardCharsets.US_ASCII), 32)).put(text).array();
		}

		/** The next frame, or null at the end of the stream. */
		static Frame read(DataInputStream in) throws IOException {
			byte[] head = new byte[40];
			try {
				in.readFully(head);
			} catch (EOFException e) {
				return null;
			}
			ByteBuffer buffer = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
			int cmd = buffer.getInt();
			int length = cmd == HEARTBEAT ? 0 : buffer.getInt();
			if (length < 0 || length > 1024000) {
				throw new IOException("bad frame length " + length);
			}
			byte[] body = new byte[length];
			in.readFully(body);
			return new Frame(cmd, new String(head, 8, 32, StandardCharsets.US_ASCII),
					new String(body, StandardCharsets.UTF_8));
		}
	}

	/** One client connection; me is set by a successful login. */
	static final class Conn implements Runnable {
		final StubServer server;
		final Socket socket;
		JSONObject me;

		Conn(StubServer server, Socket socket) {
			this.server = server;
			this.socket = socket;
		}

		synchronized void write(Frame frame) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write(frame.bytes());
				out.flush();
			} catch (IOException e) {
				StubServer.LOG.info("chat write failed: " + e);
			}
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				for (Frame frame = Frame.read(in); frame != null; frame = Frame.read(in)) {
					if (frame.cmd != HEARTBEAT && !frame.body.isEmpty()) {
						try {
							synchronized (server.store) {
								handle(this, frame);
							}
						} catch (Exception e) {
							StubServer.LOG.info("chat frame 0x" + Integer.toHexString(frame.cmd) + " refused: " + e);
						}
					}
				}
			} catch (Exception e) {
				StubServer.LOG.info("chat connection ends: " + e);
			} finally {
				synchronized (server.store) {
					if (me != null && online.get(me.optLong("id")) == this) {
						online.remove(me.optLong("id"));
					}
				}
				try {
					socket.close();
				} catch (IOException e) {
					// closing anyway
				}
			}
		}
	}

	static void register(StubServer server) {
		server.api("chat_search", false, (me, body) -> {
			String name = body.optString("name").trim();
			List<Long> skip = new ArrayList<Long>();
			skip.add(me.optLong("id"));
			Group group = groups.get(body.optString("gc_id"));
			if (group != null) {
				skip.addAll(group.users);
			}
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject user : server.store.users) {
				if (!skip.contains(user.optLong("id")) && user.optString("name").contains(name)) {
					JSONObject view = UserApi.view(me, user);
					JSONObject row = new JSONObject();
					for (String key : new String[] { "id", "name", "class", "avatar_id", "favorite" }) {
						row.put(key, view.get(key));
					}
					found.add(row);
				}
			}
			return StubServer.page(found, body, "list");
		});
	}

	static void listen(StubServer server, int port) throws IOException {
		ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Thread reader = new Thread(new Conn(server, listener.accept()), "chat-conn");
					reader.setDaemon(true);
					reader.start();
				} catch (IOException e) {
					StubServer.LOG.info("chat accept failed: " + e);
					return;
				}
			}
		}, "chat-accept");
		accept.setDaemon(true);
		accept.start();
	}

	/** One client frame, under the store's lock. */
	static void handle(Conn conn, Frame frame) throws Exception {
		if ((frame.cmd & 0xF0000000) == 0x60000000) {
			return;
		}
		JSONObject body = new JSONObject(frame.body);
		Store store = conn.server.store;
		if (frame.cmd == LOGIN) {
			JSONObject user = store.signedIn(body.optString("login_code"), body.optString("password"));
			if (user == null) {
				reply(conn, frame, StubServer.fail(1001, "登录失败"));
				return;
			}
			conn.me = user;
			online.put(user.optLong("id"), conn);
			reply(conn, frame, brief(user).put("retcode", 0));
			List<Frame> waiting = outboxes.remove(user.optLong("id"));
			for (int i = 0; waiting != null && i < waiting.size(); i++) {
				conn.write(waiting.get(i));
			}
			return;
		}
		if (conn.me == null) {
			reply(conn, frame, StubServer.fail(401, "未登录"));
			return;
		}
		long me = conn.me.optLong("id");
		JSONObject sender = brief(conn.me);
		if (frame.cmd == PRIVATE) {
			if (store.userById(body.optLong("receiver")) != null) {
				push(body.optLong("receiver"), PRIVATE, message(body, sender));
			}
			return;
		}
		if (frame.cmd == CREATE) {
			Group group = new Group();
			group.id = "" + (++groupSeq);
			group.creater = me;
			group.users.add(me);
			addUsers(store, group, body.optJSONArray("users"));
			List<String> names = new ArrayList<String>();
			for (Long id : group.users) {
				names.add(store.userById(id).optString("name"));
			}
			group.name = String.join("、", names);
			groups.put(group.id, group);
			reply(conn, frame, new JSONObject().put("retcode", 0).put("gc_id", group.id).put("gc_mc", group.name));
			pushOthers(group, me, CREATE, info(store, group).put("sender", sender));
			return;
		}
		Group group = groups.get(body.optString("gc_id"));
		if (group == null) {
			reply(conn, frame, StubServer.fail(1002, "群不存在"));
		} else if (frame.cmd == INFO) {
			reply(conn, frame, info(store, group).put("retcode", 0));
		} else if (!group.users.contains(me)) {
			reply(conn, frame, StubServer.fail(1003, "不在此群中"));
		} else if (frame.cmd == GROUP) {
			pushOthers(group, me, GROUP, message(body, sender).put("gc_id", group.id));
		} else if (frame.cmd == RENAME) {
			group.name = body.optString("gc_mc");
			reply(conn, frame, new JSONObject().put("retcode", 0).put("gc_id", group.id).put("gc_mc", group.name));
			pushOthers(group, me, RENAME, new JSONObject().put("gc_id", group.id).put("gc_mc", group.name)
					.put("sender", sender));
		} else if (frame.cmd == ADD) {
			JSONArray added = addUsers(store, group, body.optJSONArray("users"));
			reply(conn, frame, new JSONObject().put("retcode", 0).put("gc_id", group.id));
			pushOthers(group, me, ADD, new JSONObject().put("gc_id", group.id).put("gc_mc", group.name)
					.put("users", added).put("sender", sender));
		} else if (frame.cmd == REMOVE && group.creater != me) {
			reply(conn, frame, StubServer.fail(1004, "非聊天室创建者不能踢人"));
		} else if (frame.cmd == REMOVE) {
			JSONArray ids = body.optJSONArray("users");
			JSONArray removed = new JSONArray();
			for (int i = 0; ids != null && i < ids.length(); i++) {
				if (ids.optLong(i) != me && group.users.contains(ids.optLong(i))) {
					removed.put(brief(store.userById(ids.optLong(i))));
				}
			}
			reply(conn, frame, new JSONObject().put("retcode", 0).put("gc_id", group.id));
			pushOthers(group, me, REMOVE, new JSONObject().put("gc_id", group.id).put("gc_mc", group.name)
					.put("users", removed).put("sender", sender));
			for (int i = 0; i < removed.length(); i++) {
				group.users.remove(Long.valueOf(removed.getJSONObject(i).optLong("id")));
			}
		} else if (frame.cmd == QUIT) {
			group.users.remove(Long.valueOf(me));
			reply(conn, frame, new JSONObject().put("retcode", 0).put("gc_id", group.id));
			pushOthers(group, me, QUIT, new JSONObject().put("gc_id", group.id).put("sender", sender));
			if (group.users.isEmpty()) {
				groups.remove(group.id);
			}
		}
	}

	/** Adds the known users of ids not yet in the group; returns them as {id, name, avatar_id}. */
	private static JSONArray addUsers(Store store, Group group, JSONArray ids) throws Exception {
		JSONArray added = new JSONArray();
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject user = store.userById(ids.optLong(i));
			if (user != null && !group.users.contains(user.optLong("id"))) {
				group.users.add(user.optLong("id"));
				added.put(brief(user));
			}
		}
		return added;
	}

	private static JSONObject info(Store store, Group group) throws Exception {
		JSONArray users = new JSONArray();
		for (Long id : group.users) {
			users.put(brief(store.userById(id)));
		}
		return new JSONObject().put("gc_id", group.id).put("gc_mc", group.name).put("avatar_id", "")
				.put("creater", group.creater).put("users", users);
	}

	/** A pushed message: a new unique id, the content and type sent, the time and the sender. */
	private static JSONObject message(JSONObject body, JSONObject sender) throws Exception {
		return new JSONObject().put("id", newId()).put("content", body.optString("content"))
				.put("type", body.optInt("type", 1)).put("send_time", "" + System.currentTimeMillis())
				.put("sender", sender);
	}

	static JSONObject brief(JSONObject user) throws Exception {
		return new JSONObject().put("id", user.optLong("id")).put("name", user.optString("name"))
				.put("avatar_id", user.optString("avatar_id"));
	}

	private static void reply(Conn conn, Frame request, JSONObject body) {
		conn.write(new Frame(request.cmd + 0x10000000, request.msgId, body.toString()));
	}

	private static void pushOthers(Group group, long me, int cmd, JSONObject body) {
		for (Long id : group.users) {
			if (id != me) {
				push(id, cmd, body);
			}
		}
	}

	/** Sends a push to the user now, or keeps it for the user's next login. */
	static void push(long userId, int cmd, JSONObject body) {
		Frame frame = new Frame(cmd, newId(), body.toString());
		Conn conn = online.get(userId);
		if (conn != null) {
			conn.write(frame);
		} else {
			if (!outboxes.containsKey(userId)) {
				outboxes.put(userId, new ArrayList<Frame>());
			}
			outboxes.get(userId).add(frame);
		}
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
