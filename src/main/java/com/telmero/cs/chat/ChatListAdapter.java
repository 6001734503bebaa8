/*
 * Binds the activity's chat summaries to list rows showing name, update time, last content,
 * avatar, unread badge and tip marker. For single chats, the avatar is loaded by
 * LoadUserAvatarTask, which checks the view's tag before drawing so that a recycled row does not
 * show another chat's picture. The overridden notifyDataSetChanged also switches between the
 * activity's empty view and its list view. It decides this from activity.items, not from this
 * adapter's chats list, so both must hold the same data for the two to agree.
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
import com.telmero.cs.socket.ChatList;

import java.util.List;

final class ChatListAdapter extends BaseAdapter {
	final ChatListActivity activity;
	protected List chats;
	protected Context context;
	LayoutInflater inflater;

	public ChatListAdapter(ChatListActivity activity,Context context,List chats) {
		this.activity = activity;
		this.chats = chats;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final int getCount() {
		return this.chats.size();
	}

	public final Object getItem(int position) {
		return this.chats.get(position);
	}

	public final long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old contents, so the count and tip views below set their
		// visibility in both branches.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.chat_item, null);
		}
		ChatList chat = (ChatList) this.chats.get(position);
		((TextView) convertView.findViewById(R.id.item_text)).setText(chat
				.getChatname());
		((TextView) convertView.findViewById(R.id.item_desc)).setText(chat
				.getUpdatetime());
		((TextView) convertView.findViewById(R.id.item_summary)).setText(chat
				.getContent());
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.avatar);
		// Type 1 rows tag the avatar view with the chat id and fetch the avatar asynchronously.
		// Other types clear the tag and get the default group image.
		if(chat.getType()==1){
			avatarView.setTag(chat.getChatid());
			// 加载用户头像
			new LoadUserAvatarTask(this, chat, avatarView).execute("");
		}else{
			avatarView.setTag(null);
			avatarView.setImageResource(R.drawable.group_avatar_default);
		}
		TextView countView = (TextView) convertView
				.findViewById(R.id.item_count);
		// A count of 0 hides the badge; 1 to 9 use the single badge, 10 to 99 the double badge,
		// and 100 or more show "N" on the single badge; for example, 42 shows "42" on icon_double.
		if (chat.getCount() == 0) {
			countView.setVisibility(TextView.INVISIBLE);
		} else {
			if (chat.getCount() < 10) {
				countView.setBackgroundResource(R.drawable.icon_single);
				countView.setText(String.valueOf(chat.getCount()));
			} else if (chat.getCount() < 100) {
				countView.setBackgroundResource(R.drawable.icon_double);
				countView.setText(String.valueOf(chat.getCount()));
			} else {
				countView.setBackgroundResource(R.drawable.icon_single);
				countView.setText("N");
			}
			countView.setVisibility(TextView.VISIBLE);
		}
		ImageView tipView = (ImageView) convertView.findViewById(R.id.item_tip);
		// The tip image is visible only when getTip() is 0 and hidden for any other value.
		if (chat.getTip() == 0) {
			tipView.setVisibility(ImageView.VISIBLE);
		} else {
			tipView.setVisibility(ImageView.INVISIBLE);
		}
		return convertView;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (this.activity.items.isEmpty()) {
			this.activity.emptyView.setVisibility(View.VISIBLE);
			this.activity.listView.setVisibility(View.GONE);
		} else {
			this.activity.emptyView.setVisibility(View.GONE);
			this.activity.listView.setVisibility(View.VISIBLE);
		}
	}
}
