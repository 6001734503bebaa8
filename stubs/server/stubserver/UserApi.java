/*
 * Stand-in server (see StubServer): the contacts, same-city, condition and contact calls, the user card
 * (classmate_profile) and the condition icons under blank/ (the profile calls and avatar/ are SignInApi's).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class UserApi {

	/** What each caller keeps on another user: "callerId:userId" → {favorite, comment}. */
	static final Map<String, JSONObject> notes = new HashMap<String, JSONObject>();

	/** When each user last searched the same city from where it is, by user id. */
	static final Map<Long, Long> locatedAt = new HashMap<Long, Long>();

	static void register(StubServer server) {
		final Store store = server.store;
		server.api("classmate", false, (me, body) -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject user : store.users) {
				if (matches(me, user, body.optString("cond_id"), body.optString("cond_value"))
						&& named(user, body.optString("name"))) {
					found.add(view(me, user));
				}
			}
			return StubServer.page(found, body, "list");
		});
		server.api("contacts", false, (me, body) -> {
			double longitude = body.optDouble("longitude");
			double latitude = body.optDouble("latitude");
			// the caller is found where it searched from, until location_clear
			me.put("longitude", longitude).put("latitude", latitude);
			locatedAt.put(me.optLong("id"), System.currentTimeMillis());
			String city = body.optString("city", null);
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject user : store.users) {
				if (user.has("longitude") && user.has("latitude") && named(user, body.optString("name"))
						&& (city == null || city.replaceAll("市$", "")
								.equals(user.optString("resident_city").replaceAll("市$", "")))) {
					double metres = distance(latitude, longitude, user.getDouble("latitude"), user.getDouble("longitude"));
					found.add(view(me, user).put("metres", metres).put("distance", metres < 1000
							? Math.round(metres) + "米" : String.format("%.1f公里", metres / 1000))
							.put("resident_time", locatedAt.containsKey(user.optLong("id"))
									? new SimpleDateFormat("MM-dd HH:mm").format(new Date(locatedAt.get(user.optLong("id"))))
									: ""));
				}
			}
			found.sort((a, b) -> Double.compare(a.optDouble("metres"), b.optDouble("metres")));
			for (JSONObject user : found) {
				user.remove("metres");
			}
			return StubServer.page(found, body, "contacts");
		});
		server.api("cond_list", false, (me, body) -> {
			if (!body.has("cond_id")) {
				return new JSONObject().put("list", new JSONArray()
						.put(cond("all", "", "所有联系人", "全部校友", 0))
						.put(cond("favorite", "1", "我的收藏", "收藏的校友", 0))
						.put(cond("class", "", "按班级", "同班校友", 1))
						.put(cond("city", "", "按常驻城市", "同城校友", 1)));
			}
			String field = body.getString("cond_id");
			Set<String> values = new LinkedHashSet<String>();
			for (JSONObject user : store.users) {
				values.add(user.optString("class".equals(field) ? "class" : "resident_city"));
			}
			List<JSONObject> children = new ArrayList<JSONObject>();
			for (String value : values) {
				children.add(cond(field, value, value, "", 0));
			}
			return StubServer.page(children, body, "list").put("page_number", Math.max(1, body.optInt("page_number", 1)))
					.put("page_size", body.optInt("page_size", 20));
		});
		server.api("contact_update", false, (me, body) -> {
			JSONObject note = note(me, body.getLong("id"));
			if (body.has("favorite")) {
				note.put("favorite", body.getInt("favorite"));
			}
			if (body.has("comment")) {
				note.put("comment", body.getString("comment"));
			}
			return new JSONObject();
		});
		server.api("classmate_profile", false, (me, body) -> {
			JSONObject user = store.userById(body.optLong("id"));
			if (user == null) {
				return StubServer.fail(404, "没有此用户");
			}
			return new JSONObject().put("profile", view(me, user));
		});
		server.raw("blank", StubServer::png);
	}

	/** A user as the caller sees it: hidden fields masked for others, with the caller's favorite and note. */
	static JSONObject view(JSONObject me, JSONObject user) throws Exception {
		JSONObject view = new JSONObject();
		for (String key : new String[] { "id", "name", "company", "job", "class", "mobile", "telephone", "email",
				"address", "resident_city", "avatar_id", "big_avatar_id" }) {
			view.put(key, user.opt(key) == null ? "" : user.opt(key));
		}
		boolean self = me.optLong("id") == user.optLong("id");
		JSONArray hidden = user.optJSONArray("hidden");
		for (int i = 0; hidden != null && !self && i < hidden.length(); i++) {
			view.put(hidden.getString(i), "***");
		}
		JSONObject note = notes.get(me.optLong("id") + ":" + user.optLong("id"));
		view.put("favorite", note == null ? 0 : note.optInt("favorite"));
		view.put("comment", note == null ? "" : note.optString("comment"));
		view.put("self", self ? 1 : 0);
		return view;
	}

	private static JSONObject note(JSONObject me, long userId) {
		String key = me.optLong("id") + ":" + userId;
		if (!notes.containsKey(key)) {
			notes.put(key, new JSONObject());
		}
		return notes.get(key);
	}

	private static boolean matches(JSONObject me, JSONObject user, String condId, String condValue) {
		if ("class".equals(condId) || "city".equals(condId)) {
			return condValue.equals(user.optString("class".equals(condId) ? "class" : "resident_city"));
		}
		if ("favorite".equals(condId)) {
			JSONObject note = notes.get(me.optLong("id") + ":" + user.optLong("id"));
			return note != null && note.optInt("favorite") == 1;
		}
		return true;
	}

	private static boolean named(JSONObject user, String keyword) {
		return keyword.isEmpty() || user.optString("name").contains(keyword);
	}

	private static JSONObject cond(String id, String value, String name1, String name2, int children) throws Exception {
		return new JSONObject().put("cond_id", id).put("cond_value", value).put("name_1", name1).put("name_2", name2)
				.put("icon", id).put("children", children);
	}


	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

}
