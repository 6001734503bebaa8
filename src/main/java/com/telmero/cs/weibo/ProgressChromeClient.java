/*
 * Reports load progress as the login_provider string, the progress number and the percent string
 * joined together, so progress 45 puts 45 between the two strings.
 */
package com.telmero.cs.weibo;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telmero.cs.R;

final class ProgressChromeClient extends WebChromeClient
{
	final SinaWeiboBindingActivity activity;

	ProgressChromeClient(SinaWeiboBindingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress)
	{
		this.activity.progressView.setText(this.activity.getString(R.string.login_provider) + progress + this.activity.getString(R.string.percent));
	}
}
