/*
 * Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory), which no registry serves. Its
 * handle asks the device for the WeChat app (package com.tencent.mm) and starts it, as the SDK does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class WXAPIFactory {

	private static final String WECHAT = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			public boolean registerApp(String id) {
				return isWXAppInstalled();
			}

			public boolean openWXApp() {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
				if (intent == null) {
					return false;
				}
				context.startActivity(intent);
				return true;
			}
		};
	}
}
