/*
 * Stand-in server (see StubServer): the notice and comment calls. Notices live in store.notices (newest last),
 * each with its comments; a notice's picture goes to store.images and is served under avatar/<id>.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class NoticeApi {

	private static long lastId;

	static void register(StubServer server) {
		Store store = server.store;
		seed(store);
		server.api("notices", false, (me, body) -> {
			List<JSONObject> newestFirst = new ArrayList<JSONObject>();
			for (JSONObject stored : store.notices) {
				newestFirst.add(0, notice(store, stored, me));
			}
			return StubServer.page(newestFirst, body, "notices");
		});
		server.api("notices_update", false, (me, body) -> {
			JSONObject notice = add(store, me, body.optString("content"));
			if (body.has("image_data")) {
				String imageId = "notice" + notice.getLong("id");
				store.images.put(imageId, Base64.getMimeDecoder().decode(body.getString("image_data")));
				notice.put("small_image_id", imageId).put("big_image_id", imageId);
			}
			return new JSONObject().put("id", notice.getLong("id"));
		});
		server.api("notices_delete", false, (me, body) -> {
			JSONObject notice = find(store, body.optLong("id"));
			if (notice == null || notice.getLong("sender_id") != me.getLong("id")) {
				return StubServer.fail(3001, "只能删除自己的公告");
			}
			store.notices.remove(notice);
			store.images.remove(notice.optString("big_image_id"));
			return new JSONObject();
		});
		server.api("comments", false, (me, body) -> {
			JSONObject notice = find(store, body.optLong("notice_id"));
			if (notice == null) {
				return StubServer.fail(3002, "公告不存在");
			}
			JSONArray all = notice.getJSONArray("comments");
			List<JSONObject> newestFirst = new ArrayList<JSONObject>();
			for (int i = 0; i < all.length(); i++) {
				newestFirst.add(0, comment(store, all.getJSONObject(i), me));
			}
			return StubServer.page(newestFirst, body, "comments");
		});
		server.api("comments_add", false, (me, body) -> {
			JSONObject notice = find(store, body.optLong("notice_id"));
			if (notice == null) {
				return StubServer.fail(3002, "公告不存在");
			}
			JSONObject comment = new JSONObject().put("id", ++lastId).put("content", body.optString("content"))
					.put("publish_time", now()).put("sender_id", me.getLong("id"));
			notice.getJSONArray("comments").put(comment);
			return new JSONObject().put("comment", comment(store, comment, me));
		});
		server.api("comments_delete", false, (me, body) -> {
			for (JSONObject notice : store.notices) {
				JSONArray comments = notice.getJSONArray("comments");
				for (int i = 0; i < comments.length(); i++) {
					JSONObject comment = comments.getJSONObject(i);
					if (comment.getLong("id") == body.optLong("comment_id")) {
						if (comment.getLong("sender_id") != me.getLong("id")) {
							return StubServer.fail(3003, "只能删除自己的评论");
						}
						comments.remove(i);
						return new JSONObject();
					}
				}
			}
			return StubServer.fail(3004, "评论不存在");
		});
	}

	/** A few notices from classmates, so a first start shows a list. */
	private static void seed(Store store) {
		try {
			add(store, store.userById(2), "周六下午三点在学校体育馆打篮球，欢迎大家参加。");
			JSONObject notice = add(store, store.userById(3), "同学聚会定在下个月十五号，地点待定。");
			notice.getJSONArray("comments").put(new JSONObject().put("id", ++lastId).put("content", "一定到！")
					.put("publish_time", now()).put("sender_id", 2));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject add(Store store, JSONObject sender, String content) throws Exception {
		JSONObject notice = new JSONObject().put("id", ++lastId).put("title", "").put("content", content)
				.put("publish_time", now()).put("type", 1).put("sender_id", sender.getLong("id"))
				.put("small_image_id", "").put("big_image_id", "").put("comments", new JSONArray());
		store.notices.add(notice);
		return notice;
	}

	private static JSONObject find(Store store, long id) {
		for (JSONObject notice : store.notices) {
			if (notice.optLong("id") == id) {
				return notice;
			}
		}
		return null;
	}

	/** A stored notice as the caller sees it. */
	private static JSONObject notice(Store store, JSONObject stored, JSONObject me) throws Exception {
		JSONObject sender = card(store, stored.getLong("sender_id"), me);
		JSONObject notice = new JSONObject();
		for (String key : new String[] { "id", "title", "content", "publish_time", "type", "sender_id",
				"small_image_id", "big_image_id" }) {
			notice.put(key, stored.get(key));
		}
		JSONArray comments = stored.getJSONArray("comments");
		JSONArray list = new JSONArray();
		for (int i = 0; i < comments.length(); i++) {
			JSONObject comment = comment(store, comments.getJSONObject(i), me);
			comment.remove("publish_time");
			list.put(comment);
		}
		return notice.put("sender_name", sender.optString("name")).put("sender_avatar_id", sender.optString("avatar_id"))
				.put("sender", sender).put("self_publish", self(stored, me)).put("comment_count", comments.length())
				.put("circles", new JSONArray().put(new JSONObject().put("name", sender.optString("class"))))
				.put("comment_list", list);
	}

	private static JSONObject comment(Store store, JSONObject stored, JSONObject me) throws Exception {
		return new JSONObject().put("id", stored.getLong("id")).put("content", stored.getString("content"))
				.put("publish_time", stored.getString("publish_time")).put("self_publish", self(stored, me))
				.put("sender", card(store, stored.getLong("sender_id"), me));
	}

	private static int self(JSONObject stored, JSONObject me) {
		return stored.optLong("sender_id") == me.optLong("id") ? 1 : 0;
	}

	/** A user's card as the caller sees it (UserApi's view: hidden fields masked, favorite, self). */
	private static JSONObject card(Store store, long id, JSONObject me) throws Exception {
		return UserApi.view(me, store.userById(id));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
