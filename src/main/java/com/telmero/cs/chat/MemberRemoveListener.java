/*
 * Long-press handler for the member list that decides whether removal may go ahead. It skips the
 * position just past the last member and refuses to remove the current user. Only the group's
 * creator gets a confirm dialog, whose OK button hands the chosen user to RemoveConfirmListener.
 * It returns true in every case, so the long press is always consumed.
 */
package com.telmero.cs.chat;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.socket.GroupInfo;
import com.telmero.cs.socket.SocketClient;

final class MemberRemoveListener implements AdapterView.OnItemLongClickListener {
    final ChatUserActivity activity;

    MemberRemoveListener(ChatUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int position, final long id)
    {
        // A position equal to memberList.size() has no member behind it, so nothing happens for
        // it.
        if(position != activity.memberList.size())
        {
            final ChatUser user = (ChatUser)activity.memberList.get(position);
            if(user.equals(SocketClient.getInstance().getCurrentUser()))
            {
                Toast.makeText(activity, "\u4E0D\u80FD\u5220\u9664\u81EA\u5DF1", Toast.LENGTH_LONG).show();
            } else
            {
                Long creater = GroupInfo.getCached(activity.chatId).getCreater();
                // Compares the current user's id with the creator id held by the cached group for
                // this chat.
                if(!SocketClient.getInstance().getCurrentUser().getId().equals(creater))
                {
                    Toast.makeText(activity, "\u975E\u804A\u5929\u5BA4\u521B\u5EFA\u8005\u4E0D\u80FD\u8E22\u4EBA", Toast.LENGTH_LONG).show();
                } else
                {
                    (new AlertDialog.Builder(activity)).setMessage((new StringBuilder("\u60A8\u786E\u5B9A\u8981\u79FB\u9664")).append(user.getName()).append("\u5417\uFF1F").toString()).setPositiveButton("\u786E\u5B9A", new RemoveConfirmListener(this, user)).setNegativeButton("\u53D6\u6D88", null).show();
                }
            }
        }
        return true;
    }
}
