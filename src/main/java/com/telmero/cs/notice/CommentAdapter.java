/*
 * Binds comment maps to comment_row views and, after each data change, ends the pull-to-refresh
 * animation of the owning CommentListActivity's list.
 */
package com.telmero.cs.notice;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.telmero.cs.R;

import java.util.List;

final class CommentAdapter extends SimpleAdapter {
	final CommentListActivity activity;
	
	CommentAdapter(CommentListActivity activity, Context context,
			List data, String[] from, int[] to) {
		super(context, data, R.layout.comment_row, from, to);
		
		this.activity = activity;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Runs after the rebind, so the refresh indicator stops only once the new rows are bound.
		this.activity.listView.onRefreshComplete();
	}
}
