/*
 * Receives the server reply to the group exit request sent by ChatUserQuitListener. It dismisses
 * the activity's progress dialog before checking the result. On success it removes the group's
 * ChatList entry and records, notifies the chat list handler and returns to MainTabActivity.
 * Otherwise it shows a short "退出群失败" (failed to leave the group) toast and leaves the screen open.
 */
package com.telmero.cs.chat;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.Toast;

import com.telmero.cs.socket.ChatList;
import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.ChatRecord;
import com.telmero.cs.socket.MessageHandler;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.JsonUtil;

import org.json.JSONObject;

final class GroupExitCallback extends MessageHandler {
    final ChatUserQuitListener quitListener;

    GroupExitCallback(ChatUserQuitListener quitListener) {
        this.quitListener = quitListener;
    }

    @Override
    public final void onMessage(SocketMsg msg) {
        JSONObject result = msg.getBodyJson();

        // ChatUserQuitListener sets this dialog before sending; the null check keeps a reply
        // without one from throwing.
        if (quitListener.activity.progressDialog != null) {
            quitListener.activity.progressDialog.dismiss();
        }
        boolean success = JsonUtil.isSuccess(result);
        if (success) {
            ContactsDao contactsDao = new ContactsDao();
            contactsDao.delete(ChatList.class, ChatList.where(2, quitListener.activity.chatId));
            if (ChatNotifier.listHandler != null) {
                ChatNotifier.listHandler.sendEmptyMessage(999);
            }
            // Group records match on gcid, with the id quoted by sqlEscapeString.
            contactsDao.delete(ChatRecord.class,
                    "gcid=" + DatabaseUtils.sqlEscapeString(quitListener.activity.chatId));
            contactsDao.delete(ChatList.class, ChatList.where(2, quitListener.activity.chatId));

            Intent intent = new Intent();
            intent.setClass(quitListener.activity, MainTabActivity.class);
            // These flags return to an existing MainTabActivity and close the screens above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            quitListener.activity.startActivity(intent);

        } else {
            Toast.makeText(quitListener.activity, "退出群失败", Toast.LENGTH_SHORT).show();
        }

    }
}
