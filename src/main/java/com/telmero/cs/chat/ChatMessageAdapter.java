/*
 * Renders a conversation list. Each ChatMessage's status picks one of three row layouts: 0
 * received, 1 sent, anything else system. getViewTypeCount of 3 lets the ListView recycle a row
 * only for another row of the same type. A ChatViewHolder stored in the row's tag caches the
 * looked-up views. Every bind rewrites the text, the time, the avatar and the click listener,
 * because a recycled row still holds the previous message's state. Avatar taps go through
 * AvatarClickListener, which reads this adapter's context field.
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
import com.telmero.cs.util.DateFormatter;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import java.util.Date;
import java.util.List;

/**
 * 聊天室信息适配器
 */
public final class ChatMessageAdapter extends BaseAdapter {
    /**
     * Package-visible for AvatarClickListener and ProfileResponseCallback, which start activities
     * from it.
     */
    Context context;
    LayoutInflater inflater;
    private List items;

    public ChatMessageAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // The status doubles as the view type, so it has to stay within 0 to 2 to match
        // getViewTypeCount.
        ChatMessage message = (ChatMessage) items.get(position);
        return message.getStatus();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = (ChatMessage) items.get(position);

        ChatViewHolder viewHolder;

        int type = getItemViewType(position);

        View view = null;
        // Only a new row needs inflating; a recycled convertView already has the layout for this
        // type because the list recycles rows by view type.
        if (convertView == null) {
            viewHolder = new ChatViewHolder();

            if (type == 0) {// 接收消息
                view = inflater.inflate(R.layout.chat_message_row, null);
            } else if (type == 1) {// 发出消息
                view = inflater.inflate(R.layout.chat_message_row_me, null);
            } else { // 系统消息
                view = inflater.inflate(R.layout.chat_message_row_system, null);
            }

            // A holder field stays null when the inflated layout has no view with that id, which
            // is why later steps check for null.
            viewHolder.timeView = (TextView) view.findViewById(R.id.message_send_time);
            viewHolder.contentView = (TextView) view.findViewById(R.id.message_detail);
            viewHolder.avatarView = (ImageView) view.findViewById(R.id.message_sender_img);
            view.setTag(viewHolder);
        } else {

            viewHolder = (ChatViewHolder) convertView.getTag();
            view = convertView;
        }

        // System rows show the raw content. Other rows get a name prefix: a received "hi" shows
        // "<sender name>:hi" and a sent one shows "我:hi", where 我 means me.
        if (type == 2) {
            viewHolder.contentView.setText(message.getContent());
        } else {
            String trueName = message.getStatus() == 0 ? message.getSender().getName() : "我";
            String showText = trueName + ":" + message.getContent();
            viewHolder.contentView.setText(showText);
        }

        // Expects sendTime to be a decimal millisecond timestamp. A blank value skips setting the
        // time, and a non-numeric one would throw from parseLong.
        if (viewHolder.timeView != null && !TextUtil.isBlank(message.getSendTime())) {
            final long sendTime = Long.parseLong(message.getSendTime());
            final Date date = new Date(sendTime);
            final String timeStr = DateFormatter.formatDateOrTime(date);

            viewHolder.timeView.setText(timeStr);
        }

        // bound on every call, the row may be recycled for another message
        if (viewHolder.avatarView != null) {
            viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this, message));
        }

        // The sender may be null, so the avatar is loaded only when one exists.
        if (viewHolder.avatarView != null && message.getSender() != null) {
            NetProvider.loadAvatarWithResource(message.getSender().getAvatarId(), context, viewHolder.avatarView,
                    R.drawable.header_default_74);
        }

        return view;
    }

    /**
     * Must equal the number of distinct statuses that getItemViewType can return.
     */
    @Override
    public final int getViewTypeCount() {
        return 3;
    }
}
