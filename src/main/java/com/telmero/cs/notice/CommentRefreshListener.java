package com.telmero.cs.notice;

/**
 * Calls reloadComments, which restarts the comment list from page 1.
 */
final class CommentRefreshListener implements com.stay.pull.lib.b {
	final CommentListActivity activity;
	
	CommentRefreshListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		this.activity.reloadComments();
	}
}
