/*
 * Exception carrying a message and a numeric error code, -1 by default.
 */
package com.telmero.cs.weibo;

public class WeiboException extends Exception
{
	private int errorCode = -1;

	public WeiboException()
	{
	}

	public WeiboException(String message, int errorCode)
	{
		super(message);
		this.errorCode = errorCode;
	}
}
