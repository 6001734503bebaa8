/*
 * Category list adapter that hands each image value to NetProvider.loadAvatarWithDefault with the
 * "blank" default. It passes the owning CategoryActivity as the context, while the plain Context
 * goes only to MapAdapter.
 */
package com.telmero.cs.user;

import android.content.Context;
import android.widget.ImageView;

import com.telmero.cs.util.NetProvider;
import com.telmero.cs.view.MapAdapter;

import java.util.List;
import java.util.Map;

final class CategoryAdapter extends MapAdapter {
	CategoryActivity activity;

	CategoryAdapter(CategoryActivity activity, Context context,
			List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, from, to);
		this.activity = activity;
	}

	@Override
	public void bindImage(ImageView v, String value) {
		NetProvider.loadAvatarWithDefault(value, activity, v, "blank");
	}
}
