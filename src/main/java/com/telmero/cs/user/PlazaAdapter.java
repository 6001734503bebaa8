/*
 * SimpleAdapter fixed to the item_plaza row layout that loads String image values through
 * NetProvider.loadAvatarWithDefault with the "blank" default.
 */
package com.telmero.cs.user;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.telmero.cs.R;
import com.telmero.cs.util.NetProvider;

import java.util.List;
import java.util.Map;

final class PlazaAdapter extends SimpleAdapter {
	PlazaActivity activity;

	PlazaAdapter(PlazaActivity activity, Context context,
			List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.item_plaza, from, to);
		this.activity = activity;
	}

	/**
	 * Only the String overload is replaced, so Integer values such as a drawable id still use
	 * SimpleAdapter's own binding.
	 */
	@Override
	public void setViewImage(ImageView v, String value) {
		NetProvider.loadAvatarWithDefault(value, activity, v, "blank");
	}
}
