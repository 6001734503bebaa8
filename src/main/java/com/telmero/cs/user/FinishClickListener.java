/*
 * Closes the SearchActivity passed to the constructor whenever the view this listener is attached
 * to is clicked.
 */
package com.telmero.cs.user;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final SearchActivity activity;

	FinishClickListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
