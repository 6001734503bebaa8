/*
 * Handles the server's reply to a group creation started from the chat list. On success, it builds
 * a GroupInfo from the reply's gc_id and gc_mc, with the chosen members plus the current user as
 * members and the current user as creator. It caches that group, opens the chat and forwards the
 * message to ChatNotifier. On failure, it shows a toast. The progress dialog is dismissed in both
 * cases.
 */
package com.telmero.cs.chat;

import android.widget.Toast;

import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.GroupInfo;
import com.telmero.cs.socket.MessageHandler;
import com.telmero.cs.socket.SocketClient;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

final class CreateGroupCallback extends MessageHandler {
	final ChatListActivity activity;
	private final List members;

	CreateGroupCallback(ChatListActivity activity, List members) {
		super((byte) 0);
		this.activity = activity;
		this.members = members;
	}

	@Override
	public final void onMessage(SocketMsg msg) {
		JSONObject bodyJson = msg.getBodyJson();
		if (JsonUtil.isSuccess(bodyJson)) {
			String gcId = bodyJson.optString("gc_id");
			String gcName = bodyJson.optString("gc_mc");
			GroupInfo group = new GroupInfo();
			group.setGcId(gcId);
			group.setGcName(gcName);
			// members is the list passed in, so the caller's list gains the current user as well.
			members.add(SocketClient.getInstance().getCurrentUser());
			group.setUsers(members);
			group.setCreater(SocketClient.getInstance().getCurrentUser().getId());
			GroupInfo.cacheGroup(group );
			ChatListActivity.openChat(gcId, gcName, 2,this.activity);
			
			ChatNotifier.dispatchMessage(msg);
		} else {
			Toast.makeText(activity, "创建群组失败", Toast.LENGTH_SHORT).show();
		}

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
