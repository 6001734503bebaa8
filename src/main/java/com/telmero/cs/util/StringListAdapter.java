/*
 * List adapter that shows an optional header, the given strings and up to two footers, each row
 * styled by a type code kept in a parallel array. The constructor builds the item list and the
 * types array together. getView picks a layout by type and reuses a recycled row only when the
 * row's tag has the same type. isEnabled makes the header row unclickable.
 */
package com.telmero.cs.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmero.cs.R;
import com.tencent.mm.sdk.platformtools.Util;

import java.util.ArrayList;
import java.util.List;

final class StringListAdapter extends BaseAdapter {
	private Context context;
	private boolean hasHeader = false;
	private List items;
	/**
	 * The codes are 0 for a value, 1 for the header, and 2 and 3 for the footers. Each index
	 * matches the items list after the header is inserted.
	 */
	private int[] types;

	public StringListAdapter(Context context, String header, String[] values,
			String footer1, String footer2) {
		if ((values == null) || (values.length == 0)) {
			items = new ArrayList();
		} else {
			items = Util.stringsToList(values);
		}

		// Sized before the header is added, with three spare slots. With 2 values, for example,
		// the length is 5, enough for a header at 0, the values at 1 and 2, and footers at 3 and
		// 4.
		types = new int[items.size() + 3];

		this.context = context;

		if (!(header == null || header.equals(""))) {
			types[0] = 1;
			hasHeader = true;
			items.add(0, header);
		}

		if (!(footer1 == null || footer1.equals(""))) {
			// items.size() is the next free index. Without a header and with 2 values, footer1
			// therefore gets type 2 at index 2.
			types[items.size()] = 2;
			items.add(footer1);
		}

		if (!(footer2 == null || footer2.equals(""))) {
			types[items.size()] = 3;
			items.add(footer2);
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		String text = (String) getItem(index);
		int type = types[index];

		ItemHolder itemHolder;
		// A recycled view is reused only if it was built for the same type; otherwise a new row is
		// inflated with the layout for this type.
		if (view != null && ((ItemHolder) view.getTag()).type == type) {
			itemHolder = (ItemHolder) view.getTag();
		} else {
			itemHolder = new ItemHolder();
			if (type == 3) {
				view = View.inflate(context,
						2130903045, null);
			} else {
				if (type == 0) {
					view = View.inflate(context,
							R.layout.preference_item_category, null);
				} else {
					if (type == 1) {
						view = View.inflate(context,
								R.layout.preference_item_header,
								null);
					} else {
						if (type == 2) {
							view = View
									.inflate(context,
											2130903046,
											null);
						}
					}
				}
			}

			// Every row layout must contain item_text, because the holder caches it for reuse.
			itemHolder.text = (TextView) view
					.findViewById(R.id.item_text);
			itemHolder.type = type;

			view.setTag(itemHolder);
		}

		itemHolder.text.setText(text);

		return view;
	}

	@Override
	public final boolean isEnabled(int index) {
		// Only index 0 with a header present is disabled. With no header, index 0 is a value and
		// stays enabled.
		if (!(index != 0 || !hasHeader)) {
			return false;
		} else {
			return super.isEnabled(index);
		}
	}
}
