package com.telmero.cs.chat;

import android.widget.ImageView;
import android.widget.TextView;

// for list view in chat details, to avoid frequent findViewById
public final class ChatViewHolder {
    /**
     * 消息发布时间
     */
    public TextView timeView;
    /**
     * 消息内容
     */
    public TextView contentView;
    /**
     * 消息发布者头像
     */
    public ImageView avatarView;
}
