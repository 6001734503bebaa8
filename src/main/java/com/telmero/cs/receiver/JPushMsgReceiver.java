/*
 * Handles push broadcasts from the JPush SDK by logging the action and all extras, then branching
 * on the action. Only custom messages lead to further work: each is split into a type digit and
 * its content and passed to ChatNotifier as a new message. Registration and notification events
 * are only logged.
 */
package com.telmero.cs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.telmero.cs.socket.ChatNotifier;

public class JPushMsgReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG, "接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			Log.d(TAG, "接收UnRegistration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			Log.d(TAG, "EXTRA_TITLE: " + bundle.getString(JPushInterface.EXTRA_TITLE));
			Log.d(TAG, "EXTRA_MESSAGE: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// For example the message "3:hello" gives type 3 and content "hello"; the second
			// character is skipped, and the type must be a single digit.
			String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			// 首字符为消息类型，从第三个字符起为消息内容
			ChatNotifier.notifyNewMessage(Integer.parseInt(String.valueOf(msg.charAt(0))), msg.substring(2), true);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "EXTRA_TITLE: " + bundle.getString(JPushInterface.EXTRA_TITLE));
			Log.d(TAG, "EXTRA_MESSAGE: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");

		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one "\nkey:..., value:..." line per extra; the notification id is read with
		// getInt because it is stored as an int, and every other key is read with getString.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
