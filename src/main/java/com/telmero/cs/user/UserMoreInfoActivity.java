/*
 * Opens a WebView with JavaScript enabled, loading an http URL built from the remoteHost,
 * remotePort and contextPath config values plus the more_url extra.
 */
package com.telmero.cs.user;

import android.os.Bundle;
import android.webkit.WebView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.ConfigReader;

/**
 * 更多用户信息
 */
public class UserMoreInfoActivity extends BaseActivity {
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_more_info;
	}

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupBackButton();
		titleView.setText("更多信息");
		// 获取查询参数
		Bundle bundle = getIntent().getExtras();
		String path = bundle.getString("more_url");
		String remoteHost = ConfigReader.getValue("remoteHost");
		// remotePort must parse as an int, or Integer.parseInt throws NumberFormatException.
		int remotePort = Integer.parseInt(ConfigReader.getValue("remotePort"));
		String contextPath = ConfigReader.getValue("contextPath");
		String toUrl = "http://" + remoteHost + ":" + remotePort + contextPath + "/" + path;
		// 加载指定的页面
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(toUrl);
	}
}
