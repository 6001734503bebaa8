/*
 * Handles the server reply to an add-members request. On success it appends the requested members
 * to the activity's member list, refreshes the adapter and copies the list into the cached group.
 * On failure it shows a short toast. In both cases it dismisses the progress dialog if one was
 * passed in.
 */
package com.telmero.cs.chat;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.telmero.cs.socket.GroupInfo;
import com.telmero.cs.socket.MessageHandler;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.util.JsonUtil;

import org.json.JSONObject;

import java.util.List;

final class AddMembersCallback extends MessageHandler {
    final ChatUserActivity activity;
    private final List members;
    private final ProgressDialog dialog;

    AddMembersCallback(ChatUserActivity activity, List members, ProgressDialog dialog) {
        super((byte) 0);
        this.activity = activity;
        this.members = members;
        this.dialog = dialog;
    }

    @Override
    public final void onMessage(SocketMsg socketmsg)
    {
        JSONObject body = socketmsg.getBodyJson();
        if(JsonUtil.isSuccess(body))
        {
            // Members reach the local list only after a success reply, not when the request is
            // sent, so a failed add leaves the list unchanged.
            activity.memberList.addAll(members);
            activity.adapter.notifyDataSetChanged();
            // Keeps the cached group in step with the list that the adapter shows, once the group
            // reply has cached it.
            GroupInfo group = GroupInfo.getCached(activity.chatId);
            if(group != null)
                group.setUsers(activity.memberList);
        } else
        {
            Toast.makeText(activity, "\u6DFB\u52A0\u7528\u6237\u5931\u8D25", Toast.LENGTH_SHORT).show();
        }
        if(dialog != null)
            dialog.dismiss();
    }
}
