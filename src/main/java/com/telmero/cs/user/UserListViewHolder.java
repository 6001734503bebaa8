/*
 * Child views of one item_contacts_favorite row, found once when UserListAdapter inflates the row
 * and then kept in its tag.
 */
package com.telmero.cs.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class UserListViewHolder {
	public LinearLayout layout;
	public TextView nameView;
	public TextView companyView;
	public TextView classView;
	public ImageView avatarView;
	public View favoriteView;
}
