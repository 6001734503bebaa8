/*
 * Turns an id delivered through IdCallback into an asynchronous "classmate_profile" request, whose
 * response ProfileResponseCallback turns into a profile screen.
 */
package com.telmero.cs.notice;

import com.telmero.cs.comment.IdCallback;
import com.telmero.cs.util.NetProvider;

final class ClassmateClickListener implements IdCallback {
	final NoticeListActivity activity;
	
	ClassmateClickListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIdReceived(long id) {
		// The id goes into the body as a bare number, so id 42 gives {id:42}.
		NetProvider.requestAsync("classmate_profile",
				"{id:" + id + "}", this.activity, new ProfileResponseCallback(this));
	}
}
