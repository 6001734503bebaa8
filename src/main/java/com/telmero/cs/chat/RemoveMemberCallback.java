/*
 * Handles the reply to a remove-member request. On success it drops the user from the activity's
 * member list, refreshes the adapter and writes the list back to the cached group. On failure it
 * shows a toast of a fixed prefix followed by the server's retmsg. The progress dialog, if any, is
 * dismissed in both cases.
 */
package com.telmero.cs.chat;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.socket.GroupInfo;
import com.telmero.cs.socket.MessageHandler;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.util.JsonUtil;

import org.json.JSONObject;

final class RemoveMemberCallback extends MessageHandler {
    final RemoveConfirmListener parent;
    private final ChatUser user;
    private final ProgressDialog dialog;

    RemoveMemberCallback(RemoveConfirmListener parent, ChatUser user, ProgressDialog dialog) {
        super((byte) 0);
        this.parent = parent;
        this.user = user;
        this.dialog = dialog;
    }

    @Override
    public final void onMessage(SocketMsg socketmsg)
    {
        JSONObject body = socketmsg.getBodyJson();
        if(JsonUtil.isSuccess(body))
        {
            // List.remove(Object) matches by equals and removes only the first element equal to
            // user.
            parent.listener.activity.memberList.remove(user);
            parent.listener.activity.adapter.notifyDataSetChanged();
            GroupInfo.getCached(parent.listener.activity.chatId).setUsers(parent.listener.activity.memberList);
        } else
        {
            String reason = body.optString("retmsg");
            Toast.makeText(parent.listener.activity, (new StringBuilder("\u79FB\u9664\u7528\u6237\u5931\u8D25:")).append(reason).toString(), Toast.LENGTH_SHORT).show();
        }
        if(dialog != null)
            dialog.dismiss();
    }
}
