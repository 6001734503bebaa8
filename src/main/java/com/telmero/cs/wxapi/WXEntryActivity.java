/*
 * Opens WeChat from the app and shows the outcome on screen. Without WeChat installed it shows a
 * notice and stops. Otherwise it registers the configured app id and shows whether openWXApp
 * succeeded.
 */
package com.telmero.cs.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.util.ConfigReader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The app's entry for WeChat: hands the app to WeChat and shows the answer.
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_entry);
		TextView answerText = (TextView) findViewById(R.id.wx_answer);
		String appId = ConfigReader.getValue("weixinAppId");
		// false turns off the SDK's app signature check.
		IWXAPI api = WXAPIFactory.createWXAPI(this, appId, false);
		if (!api.isWXAppInstalled()) {
			answerText.setText(R.string.no_install_weixin);
			return;
		}
		api.registerApp(appId);
		answerText.setText(api.openWXApp() ? R.string.errcode_success : R.string.errcode_unknown);
	}
}
