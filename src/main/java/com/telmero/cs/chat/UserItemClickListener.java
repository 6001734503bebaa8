/*
 * Toggles a tapped user in SelectUserActivity's selection. The row's JSON becomes a new ChatUser,
 * so contains and remove depend on ChatUser.equals to match an earlier pick. The row's check icon
 * flips, and the count label reads "已选择N人" (N selected), for example 已选择3人 after three picks.
 */
package com.telmero.cs.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.telmero.cs.R;
import com.telmero.cs.socket.ChatUser;

import org.json.JSONObject;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
    final SelectUserActivity activity;

    UserItemClickListener(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Indexes allUsers directly by position, so the list rows and list entries must line up.
        JSONObject jsonUser = (JSONObject) activity.allUsers.get(position);
        ChatUser user = ChatUser.fromJson(jsonUser);
        ImageView imgView = (ImageView) view.findViewById(R.id.view_select);
        if (activity.selectedUsers.contains(user)) {
            imgView.setImageResource(R.drawable.contact_unchecked);
            activity.selectedUsers.remove(user);
        } else {
            imgView.setImageResource(R.drawable.contact_checked);
            activity.selectedUsers.add(user);
        }
        activity.selectedCountView.setText("已选择" + activity.selectedUsers.size() + "人");
    }
}
