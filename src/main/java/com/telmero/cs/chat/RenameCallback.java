package com.telmero.cs.chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.GroupInfo;
import com.telmero.cs.socket.MessageHandler;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.util.JsonUtil;

import org.json.JSONObject;

/**
 * Reply handler for the rename request. It updates the cache, the chat notifier and the activity
 * result on success, and puts the saved name back in the title on failure.
 */
final class RenameCallback extends MessageHandler {
    final RenameClickListener parent;
    private final String name;

    RenameCallback(RenameClickListener parent, String name) {
        super((byte) 0);
        this.parent = parent;
        this.name = name;
    }

    @Override
    public final void onMessage(SocketMsg socketmsg)
    {
        JSONObject result = socketmsg.getBodyJson();
        // Closed before the result is checked, so failure also ends the wait.
        if(parent.activity.progressDialog != null)
            parent.activity.progressDialog.dismiss();
        if(JsonUtil.isSuccess(result))
        {
            GroupInfo group = GroupInfo.getCached(parent.activity.chatId);
            if(group != null)
                group.setGcName(name);
            parent.activity.chatName = name;
            ChatNotifier.updatePrivateChat(parent.activity.chatId, "\u4FEE\u6539\u7FA4\u540D\u79F0\u6210\u529F", name);
            Intent data = new Intent();
            // The flag reuses the request's message code, so the caller can tell a rename from
            // other results.
            data.putExtra("flag", 1342189826);
            data.putExtra("chatName", name);
            // The new name travels in "chatName".
            parent.activity.setResult(Activity.RESULT_OK, data);
        } else
        {
            parent.activity.nameView.setText(parent.activity.chatName);
            Toast.makeText(parent.activity, "\u4FEE\u6539\u7FA4\u540D\u79F0\u5931\u8D25", Toast.LENGTH_SHORT).show();
        }
    }
}
