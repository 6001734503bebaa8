/*
 * Runs when a removal is confirmed. It sends a socket message naming the chat and the one user,
 * and shows a progress dialog. RemoveMemberCallback changes the member list later, once the reply
 * arrives.
 */
package com.telmero.cs.chat;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.socket.PendingRequest;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.util.NetProvider;

final class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final MemberRemoveListener listener;
    private final ChatUser user;

    RemoveConfirmListener(MemberRemoveListener listener, ChatUser user) {
        this.listener = listener;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The body is built by string concatenation: chatId 42 and user id 7 give
        // {gc_id:'42',users:[7]}.
        String body = "{gc_id:'" + listener.activity.chatId + "',users:[" + user.getId() + "]}";
        SocketMsg msg = new SocketMsg(1342189828, body);
        ProgressDialog progressDialog = NetProvider.showProgressDialog(listener.activity, null);
        (new PendingRequest(msg, new RemoveMemberCallback(this, user, progressDialog))).send();
        listener.activity.adapter.notifyDataSetChanged();
    }
}
