package com.telmero.cs.comment;

import android.view.View;

import java.util.HashMap;

/**
 * On click, passes this row's container and its extras map to the owning adapter through
 * expandComments.
 */
final class ExpandClickListener implements View.OnClickListener {
	private final HashMap extras;
	private final CommentViewHolder item;
	final NoticeAdapter owner;

	ExpandClickListener(NoticeAdapter owner, CommentViewHolder item, HashMap extras) {
		super();
		this.owner = owner;
		this.item = item;
		this.extras = extras;
	}

	@Override
	public final void onClick(View view) {
		this.owner.expandComments(
				this.item.container, this.extras);
	}
}
