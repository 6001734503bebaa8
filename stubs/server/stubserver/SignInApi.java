/*
 * Stand-in server (see StubServer): the sign-in, register and profile calls. The SMS gateway that would send the
 * sign-in code is a device; its stand-in is the line the server writes to its log (StubServer.LOG).
 */
package stubserver;

import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

final class SignInApi {

	/** The fields of the profile object the app reads. */
	private static final String[] PROFILE = { "id", "name", "avatar_id", "company", "job", "class", "mobile",
			"telephone", "email", "address", "resident_city", "big_avatar_id", "notice_remind", "comment_remind",
			"one_to_one_message_remind", "sina_weibo_uid" };

	private static final long RESEND_MILLIS = 5 * 60 * 1000L;

	/** Per profile hash: the last code sent and when. */
	private static final Map<String, String> sentCodes = new HashMap<String, String>();
	private static final Map<String, Long> sentAt = new HashMap<String, Long>();
	private static final Random random = new Random();

	static void register(StubServer server) {
		Store store = server.store;
		server.api("authcode", true, (me, body) -> {
			JSONObject user = find(store, body);
			if (user == null) {
				return StubServer.fail(1002, "用户不存在");
			}
			String hash = Store.hash(user);
			Long at = sentAt.get(hash);
			if (at != null && System.currentTimeMillis() - at < RESEND_MILLIS) {
				return StubServer.fail(1001, "5分钟内请勿重复申请");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			sentCodes.put(hash, code);
			sentAt.put(hash, System.currentTimeMillis());
			StubServer.LOG.info("SMS to " + user.optString("mobile") + ": code " + code);
			return new JSONObject();
		});
		server.api("authcode_check", true, (me, body) -> {
			JSONObject user = find(store, body);
			String code = user == null ? null : sentCodes.get(Store.hash(user));
			if (code == null || !code.equals(body.optString("valid_code"))) {
				return StubServer.fail(1002, "验证码错误");
			}
			store.validCodes.put(Store.hash(user), code);
			int agreed = store.agreed.contains(user.optLong("id")) ? 1 : 0;
			return new JSONObject().put("password", code).put("agreement_flag", agreed);
		});
		server.api("user_register", true, (me, body) -> {
			long id = 0;
			for (JSONObject each : store.users) {
				id = Math.max(id, each.optLong("id"));
			}
			JSONObject user = new JSONObject().put("id", id + 1).put("avatar_id", "").put("big_avatar_id", "")
					.put("notice_remind", 1).put("comment_remind", 1).put("one_to_one_message_remind", 1);
			for (String key : new String[] { "name", "class", "company", "mobile", "email", "request_content" }) {
				user.put(key, body.optString(key));
			}
			store.users.add(user);
			return new JSONObject();
		});
		server.api("profile_update", false, (me, body) -> {
			store.agreed.add(me.optLong("id"));
			for (Iterator<String> keys = body.keys(); keys.hasNext();) {
				String key = keys.next();
				if (key.equals("avatar_data")) {
					String avatarId = "u" + me.optLong("id") + "_" + (store.images.size() + 1);
					store.images.put(avatarId, Base64.getDecoder().decode(body.getString(key)));
					me.put("avatar_id", avatarId).put("big_avatar_id", avatarId);
				} else {
					me.put(key, body.get(key));
				}
			}
			return new JSONObject();
		});
		server.api("profile", false, (me, body) -> {
			JSONObject profile = new JSONObject();
			for (String key : PROFILE) {
				profile.putOpt(key, me.opt(key));
			}
			return new JSONObject().put("profile", profile);
		});
		server.raw("avatar", name -> {
			if (store.images.containsKey(name)) {
				return store.images.get(name);
			}
			boolean known = false;
			for (JSONObject user : store.users) {
				known |= name.equals(user.optString("avatar_id")) || name.equals(user.optString("big_avatar_id"));
			}
			if (!known) {
				return null;
			}
			return StubServer.png(name);
		});
	}

	/** The user with the request's name and mobile, or null. */
	private static JSONObject find(Store store, JSONObject body) {
		for (JSONObject user : store.users) {
			if (user.optString("name").equals(body.optString("name"))
					&& user.optString("mobile").equals(body.optString("mobile"))) {
				return user;
			}
		}
		return null;
	}
}
