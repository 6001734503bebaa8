/*
 * Pull-to-refresh resets paging to page 1 and hasNext to 1, then reloads the categories from the
 * start.
 */
package com.telmero.cs.user;

class CategoryRefreshListener implements com.stay.pull.lib.OnRefreshListener {
	CategoryActivity activity;

	CategoryRefreshListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNumber = 1;
		activity.hasNext = 1;
		CategoryActivity.loadCategories(activity);
	}
}
