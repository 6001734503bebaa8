/*
 * Group chat description (id, name, avatar, creator, members) kept in a static cache keyed by
 * group id. A lookup returns the cached group, or on a miss sends a socket request whose reply
 * goes to the given handler. A group enters the cache only through cacheGroup.
 */
package com.telmero.cs.socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupInfo {

	/**
	 * Returns null on a miss right after sending; for gcid g1 the body is {gc_id:'g1'}. A non-null
	 * handler is registered with the request, so the reply reaches it rather than ChatNotifier.
	 */
	public static GroupInfo fetchGroup(String gcid, MessageHandler handler) {
		GroupInfo group = (GroupInfo) GroupInfo.groupCache.get(gcid);
		if (group == null) {
			SocketMsg message = new SocketMsg(1342189831,
					"{gc_id:'" + gcid + "'}");
			PendingRequest request = new PendingRequest(message, handler);
			request.send();
		}
		return group;
	}

	public static GroupInfo fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		GroupInfo group = new GroupInfo();
		group.gcId = json.optString("gc_id");
		// The group name comes from the gc_mc key.
		group.gcName = json.optString("gc_mc");
		group.avatarId = json.optString("avatar_id");
		group.creater = json.optLong("creater");
		JSONArray array = json.optJSONArray("users");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Each item goes through ChatUser.fromJson, so an item that is not an object adds
				// a null entry.
				group.users.add(ChatUser.fromJson(array.optJSONObject(i)));
			}
		}
		return group;
	}

	/**
	 * Null groups are ignored; a group with the same id replaces the cached one.
	 */
	public static void cacheGroup(GroupInfo group) {
		if (group != null) {
			GroupInfo.groupCache.put(group.gcId, group);
		}
	}

	public static GroupInfo getCached(final String gcid) {
		return (GroupInfo) GroupInfo.groupCache.get(gcid);
	}

	private static Map groupCache = new HashMap();

	private String avatarId;

	private Long creater;

	private String gcId;

	private String gcName;

	private List users = new ArrayList();

	public final String getGcId() {
		return this.gcId;
	}

	public final void setCreater(Long creater) {
		this.creater = creater;
	}

	public final void setGcId(String gcId) {
		this.gcId = gcId;
	}

	public final void setUsers(List users) {
		this.users = users;
	}

	public final String getGcName() {
		return this.gcName;
	}

	public final void setGcName(String gcName) {
		this.gcName = gcName;
	}

	public final Long getCreater() {
		return this.creater;
	}

	public final List getUsers() {
		return this.users;
	}
}
