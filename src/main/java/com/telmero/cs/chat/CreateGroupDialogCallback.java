/*
 * Handles a group-creation reply for any Activity. On success, it opens the new group chat by the
 * reply's gc_id and gc_mc and forwards the message to ChatNotifier; otherwise it shows a failure
 * toast. The passed dialog, if any, is dismissed afterwards. Unlike CreateGroupCallback, it caches
 * no GroupInfo.
 */
package com.telmero.cs.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.MessageHandler;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.util.JsonUtil;

import org.json.JSONObject;

final class CreateGroupDialogCallback extends MessageHandler {
	private final Activity activity;
	private final ProgressDialog dialog;

	CreateGroupDialogCallback(Activity activity, ProgressDialog dialog) {
		super((byte) 0);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onMessage(SocketMsg msg) {
		JSONObject object = msg.getBodyJson();
		if (JsonUtil.isSuccess(object)) {
			String gcId = object.optString("gc_id");
			String gcName = object.optString("gc_mc");
			ChatListActivity.openChat(gcId, gcName, 2 ,activity);

			ChatNotifier.dispatchMessage(msg);
		} else {
			Toast.makeText(activity, "创建群组失败", Toast.LENGTH_SHORT).show();
		}

		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
