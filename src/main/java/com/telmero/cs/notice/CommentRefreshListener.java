/*
 * Routes a pull-to-refresh gesture to reloadComments, which resets paging to page 1 before
 * loading.
 */
package com.telmero.cs.notice;

final class CommentRefreshListener implements com.stay.pull.lib.OnRefreshListener {
	final CommentListActivity activity;
	
	CommentRefreshListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		this.activity.reloadComments();
	}
}
