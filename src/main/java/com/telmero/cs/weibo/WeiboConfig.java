package com.telmero.cs.weibo;

import com.telmero.cs.util.ConfigReader;

/**
 * Weibo sign-in settings from config.properties: the authorize page and the app key sent to it.
 */
public final class WeiboConfig
{
	public static String authorizeUrl = ConfigReader.getValue("weiboAuthorizeUrl");

	public static String getAppKey()
	{
		return ConfigReader.getValue("weiboAppKey");
	}
}
