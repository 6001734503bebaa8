/*
 * Holds one member row's child views, filled and reused by SelectUserAdapter, so recycled rows
 * skip findViewById.
 */
package com.telmero.cs.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder {
	public LinearLayout container;
	public TextView nameView;
	public TextView classView;
	public ImageView avatarView;
	public View favoriteIcon;
	public ImageView statusIcon;
}
