/*
 * Binds user JSON objects into picker rows showing name, optional class, avatar, favorite marker
 * and a status icon that marks users already selected. The constructor sorts the item list in
 * place by pinyin name, so the caller's list order changes too. Rows are recycled through
 * ViewHolder, so findViewById runs only when a row is inflated. The SectionIndexer methods return
 * fixed values: every position and section maps to 0, and there is no section array.
 */
package com.telmero.cs.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

final class SelectUserAdapter extends BaseAdapter implements SectionIndexer {
	protected List items;
	protected Context context;
	private List selectedUsers;
	LayoutInflater inflater;

	public SelectUserAdapter(Context context, List items, ArrayList selectedUsers) {
		Collections.sort(items, new NameComparator(this));
		this.items = items;
		this.context = context;
		this.selectedUsers = selectedUsers;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.chat_member_item2, null);
			holder = new ViewHolder();
			holder.container = ((LinearLayout) convertView.findViewById(R.id.container));
			holder.nameView = ((TextView) convertView.findViewById(R.id.item_name));
			holder.classView = ((TextView) convertView.findViewById(R.id.item_class));
			holder.avatarView = ((ImageView) convertView.findViewById(R.id.avatar));
			holder.favoriteIcon = convertView.findViewById(R.id.favorite_icon);
			holder.statusIcon = ((ImageView) convertView.findViewById(R.id.status_icon));
			// The holder is stored as the view's tag; a recycled view must have been inflated here
			// for the cast in the else branch to succeed.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JSONObject item = (JSONObject) this.items.get(position);
		String name = item.optString("name");
		holder.nameView.setText(name);
		String className = item.optString("class");
		// A blank class hides the class line with GONE, so it takes no space in the row.
		if (!TextUtil.isBlank(className)) {
			holder.classView.setText(className);
			holder.classView.setVisibility(View.VISIBLE);
		} else {
			holder.classView.setVisibility(View.GONE);
		}

		// Each bind of a row with a non-blank avatar_id starts a load with default_avatar_single
		// as fallback; a blank id sets the default directly.
		if (!TextUtil.isBlank(item.optString("avatar_id"))) {
			NetProvider.loadAvatarWithResource(item.optString("avatar_id"), context, holder.avatarView, R.drawable.default_avatar_single);
		} else {
			holder.avatarView.setImageResource(R.drawable.default_avatar_single);
		}
		// Only a favorite value of 1 shows the marker; a missing or other value hides it.
		if (item.optInt("favorite") == 1) {
			holder.favoriteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.favoriteIcon.setVisibility(View.GONE);
		}
		ChatUser user = ChatUser.fromJson(item);
		// The status icon depends on ChatUser equality between a user built from this item and the
		// entries in selectedUsers.
		if (this.selectedUsers.contains(user)) {
			// status_online marks a selected user and status_offline an unselected one.
			holder.statusIcon.setImageResource(R.drawable.status_online);
		} else {
			holder.statusIcon.setImageResource(R.drawable.status_offline);
		}
		return convertView;
	}

	public final int getPositionForSection(int arg0) {
		return 0;
	}

	public final int getSectionForPosition(int arg0) {
		return 0;
	}

	public final Object[] getSections() {
		return null;
	}
}
