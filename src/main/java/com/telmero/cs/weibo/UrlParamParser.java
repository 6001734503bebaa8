/*
 * Splits a URL's query and fragment into a Bundle of decoded strings; fragment values override
 * query values with the same key.
 */
package com.telmero.cs.weibo;

import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public final class UrlParamParser
{
	private static SessionData store = new SessionData();

	public static Bundle parseUrl(String url)
	{
		Bundle params;
		try
		{
			// The weiboconnect scheme becomes http so java.net.URL accepts it; a URL that still
			// fails to parse gives an empty Bundle.
			URL parsedUrl = new URL(url.replace("weiboconnect", "http"));
			params = parseParams(parsedUrl.getQuery());
			params.putAll(parseParams(parsedUrl.getRef()));
			return params;
		}
		catch (MalformedURLException e)
		{
			params = new Bundle();
		}
		return params;
	}

	private static Bundle parseParams(String query)
	{
		Bundle params = new Bundle();
		if (query != null)
		{
			for (String pair : query.split("&"))
			{
				// Only the text between the first and second = is kept, so a=b=c maps a to b.
				String[] keyValue = pair.split("=");
				// a parameter without a value ("key=" or "key") maps to an empty string
				params.putString(URLDecoder.decode(keyValue[0]), keyValue.length > 1 ? URLDecoder.decode(keyValue[1]) : "");
			}
			return params;
		}
		return params;
	}
}
