/*
 * Persistable row of the "chat" table holding one chat message, with conversions to and from
 * ChatMessage. The direction field carries the message status, where 0 means received and 1 sent.
 * It decides what the sender field holds: the sender's id and name for received messages, the
 * receiver id for sent ones.
 */
package com.telmero.cs.socket;

import com.telmero.cs.chat.ChatMessage;
import com.telmero.cs.vo.TableObject;

public class ChatRecord implements TableObject {

	private String content;

	/** 0, receive; 1, send; */
	private Integer direction;

	/** 群组聊天ID */
	private String gcid;

	/** 会话记录ID */
	private String id;

	/**
	 * Records start as unread (0).
	 */
	private Integer isread = 0;

	private Long sender;

	private String sendername;

	private String sendtime;

	private Integer type;

	public ChatRecord() {
		super();
	}

	/**
	 * Leaves gcid and sendername unset and isread at 0.
	 */
	public ChatRecord(String id, Long sender, int direction, String content, String sendtime, int type) {
		super();
		this.id = id;
		this.sender = sender;
		this.direction = direction;
		this.content = content;
		this.sendtime = sendtime;
		this.type = type;
	}

	/**
	 * Returns null for a null message. For status 0 the sender id and name are copied only when
	 * the message has a sender object; otherwise the receiver id goes into the sender field and no
	 * name is kept.
	 */
	public static ChatRecord message2record(ChatMessage message) {
		if (message == null) {
			return null;
		}
		ChatRecord record = new ChatRecord();
		record.setContent(message.getContent());
		record.setDirection(message.getStatus());
		record.setId(message.getId());
		if (message.getStatus() == 0) {
			if (message.getSender() != null) {
				record.setSender(message.getSender().getId());
				record.setSendername(message.getSender().getName());
			}
		} else {
			record.setSender(message.getReceiver());
		}
		record.setSendtime(message.getSendTime());
		record.setType(message.getType());
		record.setGcid(message.getGroupId());
		return record;
	}

	public String getContent() {
		return this.content;
	}

	public Integer getDirection() {
		return this.direction;
	}

	public String getGcid() {
		return this.gcid;
	}

	public String getId() {
		return this.id;
	}

	public Integer getIsread() {
		return this.isread;
	}

	public Long getSender() {
		return this.sender;
	}

	public String getSendername() {
		return this.sendername;
	}

	public String getSendtime() {
		return this.sendtime;
	}

	public Integer getType() {
		return this.type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsread(Integer isread) {
		this.isread = isread;
	}

	public void setSender(Long sender) {
		this.sender = sender;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	@Override
	public String tableName() {
		return "chat";
	}

	/**
	 * Needs direction and type to be non-null. Received records rebuild the sender through
	 * ChatUser.fetch, which may use its cache or a network request. Sent records take the current
	 * user from SocketClient, so the stored receiver id is not carried back into the message.
	 */
	public ChatMessage toMessage() {
		ChatMessage message = new ChatMessage();
		message.setContent(this.content);
		message.setStatus(this.direction.intValue());
		message.setId(this.id);
		message.setSendTime(this.sendtime);
		message.setType(this.type.intValue());
		message.setGroupId(this.gcid);
		if (this.direction.intValue() == 0) {
			message.setSender(ChatUser.fetch(this.sender, this.sendername));
		} else {
			message.setSender(SocketClient.getInstance().getCurrentUser());
		}
		return message;
	}
}
