/*
 * List adapter over JSONObject contacts that renders each one as a favorite-style row. getView
 * inflates item_contacts_favorite only when no view is recycled and caches its child views in a
 * UserListViewHolder stored as the tag. It then binds the name, company, class, avatar and
 * favorite mark from the contact's fields.
 */
package com.telmero.cs.user;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import java.util.List;

import org.json.JSONObject;

public final class UserListAdapter extends BaseAdapter {
	protected Context context;
	LayoutInflater inflater;
	/**
	 * Raw list whose elements getView casts to JSONObject. The reference is held as given, so
	 * changes the caller makes show after notifyDataSetChanged.
	 */
	protected List items;

	public UserListAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int item) {
		return items.get(item);
	}

	@Override
	public long getItemId(int id) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserListViewHolder holder = null;
		if (convertView == null) {
			holder = new UserListViewHolder();
			convertView = inflater.inflate(R.layout.item_contacts_favorite,
					null);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.item_contacts_favorite);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.contacts_favorite_name);
			holder.companyView = (TextView) convertView
					.findViewById(R.id.contacts_favorite_company);
			holder.classView = (TextView) convertView
					.findViewById(R.id.contacts_favorite_class);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.contacts_favorite_avatar);
			holder.favoriteView = convertView
					.findViewById(R.id.contacts_favorite_fav);
			convertView.setTag(holder);

		} else {
			// A recycled row still carries the text, colors and visibility of its previous
			// contact, so each branch below sets its case in full.
			holder = (UserListViewHolder) convertView.getTag();
		}
		JSONObject contact = (JSONObject) items.get(position);
		String name = contact.optString("name");

		// 隐藏条目的内容
		holder.layout.setVisibility(View.GONE);

		// 填充数据
		holder.nameView.setText(name);

		// optString returns "" for a missing key, so a contact with no company also gets the gray
		// placeholder.
		if("".equals(contact.optString("company"))) {
			holder.companyView.setText("暂无工作单位信息");
			holder.companyView.setTextColor(Color.GRAY);
		} else {
			holder.companyView.setText(contact.optString("company"));
			holder.companyView.setTextColor(Color.BLACK);
		}

		String className = contact.optString("class");
		if (!TextUtil.isBlank(className)) {
			holder.classView.setText(className);
			holder.classView.setVisibility(View.VISIBLE);
		} else {
			holder.classView.setVisibility(View.GONE);
		}
		// Blank ids fall back to the placeholder directly rather than leaving the recycled row's
		// old avatar.
		if (!TextUtil.isBlank(contact.optString("avatar_id"))) {
			NetProvider.loadAvatarWithResource(contact.optString("avatar_id"),
					context, holder.avatarView, R.drawable.plaza_blank_box);
		} else {
			holder.avatarView.setImageResource(R.drawable.plaza_blank_box);
		}
		// optInt yields 0 for a missing key, which hides the mark.
		if (contact.optInt("favorite") == 1) {
			holder.favoriteView.setVisibility(View.VISIBLE);
		} else {
			holder.favoriteView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
