/*
 * Starts a CommentLoaderThread for the same activity each time the last list row comes into view.
 */
package com.telmero.cs.notice;

final class CommentLoadMoreListener implements com.stay.pull.lib.OnLastItemVisibleListener {
	final CommentListActivity activity;
	
	CommentLoadMoreListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLastItemVisible() {
		new CommentLoaderThread(this.activity).start();
	}
}
