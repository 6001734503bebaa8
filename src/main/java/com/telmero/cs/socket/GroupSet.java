/*
 * Persistable row of the "group_set" table holding a tip flag for one id.
 */
package com.telmero.cs.socket;

import com.telmero.cs.vo.TableObject;

public class GroupSet implements TableObject {
	private String id;

	/**
	 * The tip flag starts at 1.
	 */
	private Long istip = 1l;

	public String getId() {
		return this.id;
	}

	public Long getIstip() {
		return this.istip;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIstip(Long istip) {
		this.istip = istip;
	}

	public String tableName() {
		return "group_set";
	}
}
