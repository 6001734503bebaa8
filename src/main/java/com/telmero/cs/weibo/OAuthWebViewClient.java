/*
 * Watches the authorization WebView for the OAuth redirect page and turns its parameters into the
 * activity result. A uid other than 0 finishes with RESULT_OK and the uid as an extra; a missing
 * or 0 uid, or access_denied, finishes with RESULT_CANCELED. Any other error only shows a toast
 * and leaves the activity open. Other links open in an external app.
 */
package com.telmero.cs.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class OAuthWebViewClient extends WebViewClient
{
	final SinaWeiboBindingActivity activity;

	OAuthWebViewClient(SinaWeiboBindingActivity activity)
	{
		this.activity = activity;
	}

	private void handleAuthRedirect(String url)
	{
		Bundle params = UrlParamParser.parseUrl(url);
		String error = params.getString("error");
		String errorCode = params.getString("error_code");
		if ((error == null) && (errorCode == null))
		{
			String uid = params.getString("uid");
			if ((uid != null) && (!uid.equals("0")))
			{
				this.activity.getIntent().putExtra("uid", uid);
				this.activity.setResult(Activity.RESULT_OK, this.activity.getIntent());
			}
			else
			{
				this.activity.setResult(Activity.RESULT_CANCELED);
			}
			this.activity.finish();
			return;
		}
		if ("access_denied".equals(error))
		{
			this.activity.setResult(Activity.RESULT_CANCELED);
			this.activity.finish();
			return;
		}
		// Only an error_code of one to nine digits is parsed, which always fits in an int; "21330"
		// gives 21330, while "abc" or null gives -1.
		WeiboException exception = new WeiboException(error, (errorCode != null) && errorCode.matches("\\d{1,9}") ? Integer.parseInt(errorCode) : -1);
		Toast.makeText(this.activity, "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		// The progress text is swapped for the loaded page.
		this.activity.progressView.setVisibility(View.GONE);
		this.activity.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// The redirect is caught here as well as in shouldOverrideUrlLoading, and loading stops so
		// the redirect page never renders.
		if (url.startsWith("https://api.weibo.com/oauth2/default.html"))
		{
			handleAuthRedirect(url);
			view.stopLoading();
			return;
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.startsWith("https://api.weibo.com/oauth2/default.html"))
		{
			handleAuthRedirect(url);
			return true;
		}
		// Any other link goes to an external app through ACTION_VIEW rather than loading in this
		// WebView.
		this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
		return true;
	}
}
