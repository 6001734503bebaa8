/*
 * Persistable row of the "group_member" table linking one user, with name and avatar id, to a
 * group by its gcid; it has only plain accessors, and its serialVersionUID keeps the serialized
 * form stable.
 */
package com.telmero.cs.socket;

import com.telmero.cs.vo.TableObject;

import java.io.Serializable;

public class GroupMember implements TableObject, Serializable {
	private static final long serialVersionUID = -7964956348054166228L;

	private String avatarid;

	private String gcid;

	private Long userid;

	private String username;

	public String getAvatarid() {
		return this.avatarid;
	}

	public String getGcid() {
		return this.gcid;
	}

	public Long getUserid() {
		return this.userid;
	}

	public String getUsername() {
		return this.username;
	}

	public void setAvatarid(String avatarid) {
		this.avatarid = avatarid;
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String tableName() {
		return "group_member";
	}
}
