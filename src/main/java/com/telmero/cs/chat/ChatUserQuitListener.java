/*
 * Handles the confirmed "clear records and quit" action. For a single chat, it deletes the records
 * and the list entry locally, notifies the list handler and returns to MainTabActivity. For a
 * group, it first asks the server to remove the user and shows a progress dialog;
 * GroupExitCallback dismisses that dialog and does the local cleanup.
 */
package com.telmero.cs.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.telmero.cs.socket.ChatList;
import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.ChatRecord;
import com.telmero.cs.socket.PendingRequest;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.NetProvider;

final class ChatUserQuitListener implements DialogInterface.OnClickListener {
    final ChatUserActivity activity;

    ChatUserQuitListener(ChatUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.chatType == 1) {
            ContactsDao contactsDao = new ContactsDao();
            // Single-chat records are the rows with no gcid whose sender is the partner id held in
            // chatId.
            contactsDao.delete(ChatRecord.class,
                    "gcid is null and sender=" + DatabaseUtils.sqlEscapeString(activity.chatId));
            contactsDao.delete(ChatList.class, ChatList.where(1, activity.chatId));
            if (ChatNotifier.listHandler != null) {
                ChatNotifier.listHandler.sendEmptyMessage(999);
            }
            Intent intent = new Intent();
            intent.setClass(activity, MainTabActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainTabActivity to the front and
            // finishes the activities above it, including this one, instead of stacking a new
            // instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            //group
            SocketMsg msg = new SocketMsg(1342189830, "{gc_id:'" + activity.chatId + "'}");
            // Stored on the activity field so that GroupExitCallback can dismiss it when the reply
            // arrives.
            activity.progressDialog = NetProvider.showProgressDialog(activity, null);
            new PendingRequest(msg, new GroupExitCallback(this)).send();
        }
    }
}
