/*
 * Holds one chat message and converts it to and from the socket's JSON form. fromJson reads id,
 * content, type, send_time, sender and an optional gc_id. toJson writes only id, content,
 * receiver, type and gc_id, so the sender, send time and status never go out this way. Status is
 * local state: fromJson resets it to 0, while the notices built in ChatSocketCallback and
 * MessageHandler set it to 2.
 */
package com.telmero.cs.chat;

import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.util.JsonUtil;

import org.json.JSONObject;

public final class ChatMessage {

	/**
	 * A new message's id defaults to the current epoch milliseconds as text, so messages created
	 * in the same millisecond share an id.
	 */
	private String id = System.currentTimeMillis() + "";
	/**
	 * Messages built here start as type 1; fromJson replaces this with the JSON's type, or 0 when
	 * the key is absent.
	 */
	private int type = 1;
	private String content;
	private Long receiver;
	private ChatUser sender;
	private String sendTime;
	private int status;

	private String groupId;

	public static ChatMessage fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		ChatMessage message = new ChatMessage();
		message.id = json.optString("id");
		message.content = json.optString("content");
		message.status = 0;
		JSONObject senderJson = json.optJSONObject("sender");
		message.sender = ChatUser.fromJson(senderJson);
		message.type = json.optInt("type");
		message.sendTime = json.optString("send_time");
		// groupId stays null unless gc_id is present in the JSON.
		if (json.has("gc_id")) {
			message.groupId = json.optString("gc_id");
		}
		return message;
	}

	public final String getGroupId() {
		return this.groupId;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setReceiver(long receiver) {
		// The primitive is boxed into the Long field, so a receiver set here is never null.
		this.receiver = receiver;
	}

	public final void setSender(ChatUser sender) {
		this.sender = sender;
	}

	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public final String getId() {
		return this.id;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final int getType() {
		return this.type;
	}

	public final void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public final ChatUser getSender() {
		return this.sender;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getSendTime() {
		return this.sendTime;
	}

	public final int getStatus() {
		return this.status;
	}

	public final String getContent() {
		return this.content;
	}

	public final Long getReceiver() {
		return this.receiver;
	}

	public final String toJson() {
		JSONObject json = new JSONObject();
		JsonUtil.putJsonValue("id", this.id, json);
		JsonUtil.putJsonValue("content", this.content, json);
		JsonUtil.putJsonValue("receiver", this.receiver, json);
		JsonUtil.putJsonValue("type", this.type, json);
		JsonUtil.putJsonValue("gc_id", this.groupId, json);
		return json.toString();
	}
}
