/*
 * Serializable record of one synced item: title, content, a status code, and creation, update and
 * last-sync times as longs. Every field is filled through a setter, while getters exist only for
 * title, content and the creation and update times.
 */
package com.telmero.cs.vo;

public final class SyncRecord implements java.io.Serializable
{
	private long lastSyncTime;
	private int status;
	private long createTime;
	private long updateTime;
	private String title;
	private String content;

	public final long getCreateTime()
	{
		return this.createTime;
	}

	public final long getUpdateTime()
	{
		return this.updateTime;
	}

	public final void setLastSyncTime(long lastSyncTime)
	{
		this.lastSyncTime = lastSyncTime;
	}

	public final void setStatus(int status)
	{
		this.status = status;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final void setContent(String content)
	{
		this.content = content;
	}

	public final void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public final void setUpdateTime(long updateTime)
	{
		this.updateTime = updateTime;
	}
	
	public final String getTitle()
	{
		return this.title;
	}

	public final String getContent()
	{
		return this.content;
	}
}
