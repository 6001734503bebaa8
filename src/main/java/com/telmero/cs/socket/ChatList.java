/*
 * Persistable row of the "chat_list" table describing one conversation entry, with a helper that
 * builds the SQL condition locating a row by its type and chat id.
 */
package com.telmero.cs.socket;

import com.telmero.cs.vo.TableObject;

import java.io.Serializable;

public class ChatList implements TableObject, Serializable {
	private static final long serialVersionUID = -7361140471778303822L;

	private String chatid;

	private String chatname;

	private String content;

	private Integer count;

	/**
	 * New entries start with tip set to 1.
	 */
	private Integer tip = 1;

	private Long type;

	private String updatetime;

	/**
	 * Single quotes are doubled for SQL: type 2 with chatid "o'k" gives type=2 and chatid='o''k',
	 * and a null chatid becomes the text 'null'.
	 */
	public static String where(int type, String chatid) {
		// 转义单引号，防止SQL注入
		String escaped = chatid == null ? null : chatid.replace("'", "''");
		return "type=" + type + " and chatid='" + escaped + "'";
	}

	public String getChatid() {
		return this.chatid;
	}

	public String getChatname() {
		return this.chatname;
	}

	public String getContent() {
		return this.content;
	}

	public Integer getCount() {
		return this.count;
	}

	public Integer getTip() {
		return this.tip;
	}

	public Long getType() {
		return this.type;
	}

	public String getUpdatetime() {
		return this.updatetime;
	}

	public void setChatid(String chatid) {
		this.chatid = chatid;
	}

	public void setChatname(String chatname) {
		this.chatname = chatname;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setTip(Integer tip) {
		this.tip = tip;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String tableName() {
		return "chat_list";
	}

	/**
	 * Requires type to be set, since it is unboxed with intValue.
	 */
	public String where() {
		return where(this.type.intValue(), this.chatid);
	}
}
