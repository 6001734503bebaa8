/*
 * OK handler of the rename dialog. It ignores a blank name. Otherwise it shows the new name in the
 * title at once and sends gc_id and gc_mc as JSON in a socket message. It then passes the reply to
 * RenameCallback.
 */
package com.telmero.cs.chat;

import android.content.DialogInterface;
import android.widget.EditText;

import com.telmero.cs.socket.PendingRequest;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import org.json.JSONObject;

final class RenameClickListener implements DialogInterface.OnClickListener {
    final ChatUserActivity activity;
    private final EditText nameInput;

    RenameClickListener(ChatUserActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String name = nameInput.getText().toString();
        if(!TextUtil.isBlank(name))
        {
            // The title changes before the server answers; on a failed reply RenameCallback puts
            // the old chatName back.
            activity.nameView.setText(name);
            JSONObject json = new JSONObject();
            JsonUtil.putJsonValue("gc_id", activity.chatId, json);
            JsonUtil.putJsonValue("gc_mc", name, json);
            SocketMsg msg = new SocketMsg(1342189826, json.toString());
            // Kept on the activity so that RenameCallback can dismiss it when the reply comes.
            activity.progressDialog = NetProvider.showProgressDialog(activity, null);
            (new PendingRequest(msg, new RenameCallback(this, name))).send();
        }
    }
}
