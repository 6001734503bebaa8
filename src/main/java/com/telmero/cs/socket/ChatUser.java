/*
 * Chat participant with id, name and avatar id, looked up through a static cache that is filled
 * from a profile request on first use.
 */
package com.telmero.cs.socket;

import com.telmero.cs.start.MyContactsApp;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatUser implements Serializable {

	/**
	 * An id of null or 0 gives null. On a cache miss it sends a body such as {id:42} to
	 * classmate_profile; a successful reply is parsed from its profile object, otherwise a user
	 * with just the given id and name is built, and the result is cached under the id.
	 */
	public static ChatUser fetch(Long id, String name) {
		if (id == null || id == 0) {
			return null;
		}
		ChatUser user = (ChatUser) ChatUser.cache.get(id);
		if (user == null) {
			StringBuilder builder = new StringBuilder().append("{").append("id:").append(id).append("}");
			JSONObject response = NetProvider.requestJson("classmate_profile", builder.toString(),
					MyContactsApp.instance);
			if (JsonUtil.isSuccess(response)) {
				user = ChatUser.fromJson(response.optJSONObject("profile"));
			} else {
				user = new ChatUser();
				user.id = id;
				user.name = name;
			}
			ChatUser.cache.put(id, user);
		}
		return user;
	}

	public static ChatUser fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		ChatUser user = new ChatUser();
		// Missing keys become 0 for the id and an empty string for the texts.
		user.id = json.optLong("id");
		user.name = json.optString("name");
		user.avatarId = json.optString("avatar_id");
		return user;
	}

	private static Map cache = new HashMap();

	private String avatarId;

	private Long id;

	private String name;

	public final String getAvatarId() {
		return this.avatarId;
	}

	public final Long getId() {
		return this.id;
	}

	public final String getName() {
		return this.name;
	}

	/**
	 * Users match by id only, and two users with null ids count as equal.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof ChatUser) {
			ChatUser user = (ChatUser) obj;
			if (user.id == null && this.id == null) {
				return true;
			}
			if (this.id != null && this.id.equals(user.id)) {
				return true;
			}
		}
		return false;
	}

}
