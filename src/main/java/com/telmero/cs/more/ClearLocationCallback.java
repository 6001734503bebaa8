/*
 * Reports the reply to a location-clear request with a toast shown on the MoreActivity that the
 * confirm listener holds. Success gets a short message, and failure gets a long one that appends
 * the server's retmsg.
 */
package com.telmero.cs.more;

import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class ClearLocationCallback implements ResultCallback {
	final ClearLocationConfirmListener listener;

	ClearLocationCallback(ClearLocationConfirmListener clearLocationConfirmListener) {
		this.listener = clearLocationConfirmListener;
	}

	@Override
	public final void onResult(JSONObject json) {
		if (JsonUtil.isSuccess(json)) {
			Toast.makeText(this.listener.activity, "成功清除位置信息！",Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.listener.activity, "清除位置信息失败:"+ json.optString("retmsg"),Toast.LENGTH_LONG).show();
		}
	}
}
