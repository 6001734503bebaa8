/*
 * Binds user JSONObjects to rows showing name, distance, resident time, a favorite star, an avatar
 * and an optional class label. Every getView call inflates a fresh user_list view through the
 * context's inflater, so the context must be an Activity, and views not set below keep what the
 * layout gives them.
 */
package com.telmero.cs.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/** 用户列表适配器 */
public final class SameCityAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;

	public SameCityAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for every position; the user for a row is found by indexing the list passed
		// in.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.user_list, null);
		final JSONObject user = (JSONObject) items.get(index);

		TextView usernameView = ((TextView) view.findViewById(R.id.username));
		// optString yields "" for a missing key, so a row without that field shows blank text.
		final String username = user.optString("name");
		usernameView.setText(username);

		final String distance = user.optString("distance");
		((TextView) view.findViewById(R.id.distance)).setText(distance);

		final String residentTime = user.optString("resident_time");
		((TextView) view.findViewById(R.id.resident_time))
				.setText(residentTime);

		// optInt yields 0 for a missing key; only exactly 1 shows the star.
		int favorite = user.optInt("favorite");
		if (favorite == 1)
			view.findViewById(R.id.favorite).setVisibility(View.VISIBLE);
		else
			view.findViewById(R.id.favorite).setVisibility(View.GONE);

		// A blank avatar id skips the load, leaving the layout's image; loading2 is the
		// placeholder shown while loading.
		if (!TextUtil.isBlank(user.optString("avatar_id"))) {
			ImageView avatarView = (ImageView) view
					.findViewById(R.id.imageView1);
			final String avatarId = user.optString("avatar_id");
			NetProvider.loadAvatarWithResource(avatarId, context, avatarView,
					R.drawable.loading2);
		}

		final String clazz = user.optString("class");
		// A blank class leaves the label as the layout defines it, since a fresh view is inflated
		// each time.
		if (!TextUtil.isBlank(clazz)) {
			final TextView classname = ((TextView) view
					.findViewById(R.id.classname));
			classname.setText(clazz);
			classname.setVisibility(View.VISIBLE);
		}

		return view;
	}

}
