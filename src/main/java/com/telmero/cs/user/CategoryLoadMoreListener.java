/*
 * When the last row shows, bumps the shared pageNumber and then calls loadCategories, so the
 * counter already holds the next page during the load.
 */
package com.telmero.cs.user;

import com.stay.pull.lib.OnLastItemVisibleListener;

class CategoryLoadMoreListener implements OnLastItemVisibleListener {
	CategoryActivity activity;

	CategoryLoadMoreListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// 加载更多
		// 加载数据
		activity.pageNumber++;
		CategoryActivity.loadCategories(activity);
	}
}
