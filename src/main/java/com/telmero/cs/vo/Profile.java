/*
 * Holds the device's signed-in user as one row of the profile table. EntityMapper maps each
 * non-static field to the column of the same name. Its toContentValues leaves null fields out, so
 * an update written from a partly filled Profile keeps the other columns.
 */
package com.telmero.cs.vo;

/**
 * The signed-in user's row in table profile: its fields are the table's columns.
 */
public final class Profile implements TableObject
{
	/**
	 * Integer rather than int, so it can stay null and be left out of an update.
	 */
	private Integer id;
	private String userid;
	private String username;
	private String phone;
	/**
	 * The tests' sign-in helper fills hash and validCode together with the user's server values.
	 */
	private String hash;
	private String avatar;
	private String validCode;
	private String loginPwd;

	@Override
	public final String tableName()
	{
		return "profile";
	}

	public final Integer getId()
	{
		return this.id;
	}

	public final void setId(Integer id)
	{
		this.id = id;
	}

	public final String getUserid()
	{
		return this.userid;
	}

	public final void setUserid(String userid)
	{
		this.userid = userid;
	}

	public final String getUsername()
	{
		return this.username;
	}

	public final void setUsername(String username)
	{
		this.username = username;
	}

	public final String getPhone()
	{
		return this.phone;
	}

	public final void setPhone(String phone)
	{
		this.phone = phone;
	}

	public final String getHash()
	{
		return this.hash;
	}

	public final void setHash(String hash)
	{
		this.hash = hash;
	}

	public final String getAvatar()
	{
		return this.avatar;
	}

	public final void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public final String getValidCode()
	{
		return this.validCode;
	}

	public final void setValidCode(String validCode)
	{
		this.validCode = validCode;
	}

	public final String getLoginPwd()
	{
		return this.loginPwd;
	}

	public final void setLoginPwd(String loginPwd)
	{
		this.loginPwd = loginPwd;
	}
}
