/*
 * Handles the server reply to a login from MyContactsActivity. On success it stores the returned
 * password as the activity's validCode and then goes either to the user agreement or to profile
 * saving. Retcode 1002 gets an invalid-code toast, and any other failure gets a toast with retmsg.
 */
package com.telmero.cs.start;

import android.content.Intent;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class LoginResultCallback implements ResultCallback {
	final MyContactsActivity activity;

	LoginResultCallback(MyContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(JSONObject result) {
		if (JsonUtil.isSuccess(result)) {
			activity.validCode = result.optString("password");
			// An agreement_flag of 0 sends the user to the agreement screen first, and so does a
			// missing flag, because optInt defaults to 0.
			if (result.optInt("agreement_flag") == 0) {
				Intent intent = new Intent(activity,
						UserAgreementActivity.class);
				activity.startActivityForResult(intent,
						0);
			} else {
				activity.saveProfileAndGoWelcome();
			}

		} else if (JsonUtil.getRetcode(result) == 1002) {
			Toast.makeText(activity,
					"无效的验证码，请输入正确的验证码",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					activity,
					"登录失败:"
							+ result.optString("retmsg"),
					Toast.LENGTH_SHORT).show();
		}
	}
}
