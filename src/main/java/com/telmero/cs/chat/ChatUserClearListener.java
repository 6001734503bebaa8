/*
 * Runs when the user confirms clearing chat history on ChatUserActivity. It deletes the chat's
 * ChatList entry and its ChatRecord rows, then notifies the chat list handler. It also sets a
 * RESULT_OK result with flag -1 for the caller, while the activity itself stays open.
 */
package com.telmero.cs.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.telmero.cs.socket.ChatList;
import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.ChatRecord;
import com.telmero.cs.util.ContactsDao;

final class ChatUserClearListener implements DialogInterface.OnClickListener {
    final ChatUserActivity activity;

    ChatUserClearListener(ChatUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContactsDao contactsDao = new ContactsDao();
        contactsDao.delete(ChatList.class, ChatList.where(activity.chatType, activity.chatId));
        // Single-chat records have no gcid and match on sender = chatId, while group records match
        // on gcid. sqlEscapeString quotes the id, so ab'c becomes 'ab''c'.
        if (activity.chatType == 1) {
            contactsDao.delete(ChatRecord.class,
                    "gcid is null and sender=" + DatabaseUtils.sqlEscapeString(activity.chatId));
        } else {
            contactsDao.delete(ChatRecord.class, "gcid=" + DatabaseUtils.sqlEscapeString(activity.chatId));
        }
        // listHandler is a static field that may be null, so it is checked before posting.
        if (ChatNotifier.listHandler != null) {
            ChatNotifier.listHandler.sendEmptyMessage(999);
        }
        Intent data = new Intent();
        data.putExtra("flag", -1);
        activity.setResult(Activity.RESULT_OK, data);
    }
}
