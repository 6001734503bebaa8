/*
 * Backs the member grid on the chat-info screen with one cell per ChatUser in the list plus a
 * trailing cell that shows the add icon. The adapter keeps the caller's list reference, so changes
 * the activity makes to that list appear after notifyDataSetChanged.
 */
package com.telmero.cs.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.util.NetProvider;

import java.util.List;

final class ChatMemberAdapter extends BaseAdapter {

    public ChatMemberAdapter(Context context, List objects) {
        this.context = context;
        members = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // one extra cell for the "+" button
        return members.size() + 1;
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position, not a ChatUser, so callers must index the members list themselves.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.chat_user_row, null);

        TextView nameView = (TextView) view.findViewById(R.id.tv_value);
        ImageView imgView = (ImageView) view.findViewById(R.id.img_ava);

        // A position equal to the member count is the extra cell. For example, with 3 members,
        // positions 0 to 2 are users and 3 is the add icon, which matches a getCount of 4.
        if (position == members.size()) {
            // last position, is an "+"
            nameView.setText(null);
            imgView.setImageResource(R.drawable.contact_add);
        } else {
            // member
            ChatUser user = (ChatUser) members.get(position);
            nameView.setText(user.getName());
            NetProvider.loadAvatarWithResource(user.getAvatarId(), context, imgView, R.drawable.header_default_74);
        }

        return view;
    }

    private Context context;
    private List members;
    LayoutInflater inflater;

}
