/*
 * Caches the views of one notice row; container is the comment area that the expand, collapse and
 * comment callbacks fill and show.
 */
package com.telmero.cs.comment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CommentViewHolder
{
	public ImageView actionIcon;
	public ImageView avatarView;
	CheckBox checkBox;
	LinearLayout container;
	TextView contentView;
	TextView countView;
	TextView dateView;
	public TextView nameView;
	public TextView timeView;
	public TextView titleView;
	
}
