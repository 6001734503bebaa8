/*
 * Runs Weibo OAuth login in a WebView and reports the result to the activity that started it.
 * onCreate sets a custom title bar, builds the WebView with JavaScript on, attaches
 * OAuthWebViewClient and ProgressChromeClient, loads the authorize URL and adds the view hidden
 * behind a progress text. OAuthWebViewClient later sets RESULT_OK with a uid extra, or
 * RESULT_CANCELED, and finishes; the back button cancels directly. Both clients reach webView and
 * progressView through package access.
 */
package com.telmero.cs.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmero.cs.R;

public class SinaWeiboBindingActivity extends Activity implements View.OnClickListener
{
	/**
	 * Shared by every instance so the WebView fills its container.
	 */
	static final FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	private ImageButton backButton;
	private ImageButton closeButton;
	private TextView titleView;
	WebView webView;
	TextView progressView;
	private RelativeLayout webContainer;

	@Override
	public void onClick(View view)
	{
		// Only the back button acts; the close button is made invisible in onCreate.
		if (view == this.backButton)
		{
			// RESULT_CANCELED makes LinkWeiboActivity revert its checkbox.
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and the title
		// layout is set only after setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sina_weibo_page);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);  
		this.backButton = ((ImageButton)findViewById(R.id.button_back));
		this.closeButton = ((ImageButton)findViewById(R.id.button_close));
		this.titleView = ((TextView)findViewById(R.id.text_title));
		this.titleView.setText(R.string.weibo_auth);
	    this.backButton.setBackgroundResource(R.drawable.top_back);

		this.backButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);
		// The close button keeps its space but cannot be seen.
		this.closeButton.setVisibility(View.INVISIBLE);
		this.webContainer = ((RelativeLayout)findViewById(R.id.web_container));
		this.webView = new WebView(this);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(new OAuthWebViewClient(this));
		this.webView.setWebChromeClient(new ProgressChromeClient(this));
		// Asks for response_type=token with the default.html redirect, which OAuthWebViewClient
		// intercepts to read the uid from the redirect's query or fragment.
		String url = new StringBuilder().append(WeiboConfig.authorizeUrl).append("?client_id=").append(WeiboConfig.getAppKey()).append("&redirect_uri=https://api.weibo.com/oauth2/default.html&response_type=token&display=mobile").toString();
		this.webView.loadUrl(url);
		this.webView.setLayoutParams(fullLayoutParams);
		// Hidden until onPageFinished in OAuthWebViewClient shows it and hides the progress text.
		this.webView.setVisibility(View.INVISIBLE);
		this.webContainer.addView(this.webView);
		this.progressView = ((TextView)findViewById(R.id.progress_bar));
	}
}
