/*
 * Handles the reply to a registration request. Success shows a pending-review dialog, and its
 * button finishes RegisterActivity through FinishDialogListener. A failed reply shows its retmsg
 * in a long toast, and a null reply shows a generic error toast.
 */
package com.telmero.cs.start;

import android.app.AlertDialog;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class RegisterResultCallback implements ResultCallback {
	final RegisterActivity activity;

	RegisterResultCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(JSONObject result) {
		if (result != null) {
			if (JsonUtil.isSuccess(result)) {
				// Only a positive button is set, so pressing it is the one path here that finishes
				// the activity.
				new AlertDialog.Builder(activity)
						.setTitle("请等待管理员审核")
						.setMessage("感谢您的耐心填写与等待，我们将核实您的真实身份，如有需要将与您联系，我们将尽快审核，成功后将给您发送短信、email。")
						.setPositiveButton("确定", new FinishDialogListener(this))
						.show();

			} else {
				Toast.makeText(activity,
						"异常：" + result.optString("retmsg"),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity, "program exception",
					Toast.LENGTH_LONG).show();
		}
	}
}
