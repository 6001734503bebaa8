/*
 * Click handler tied to a CategoryActivity whose onClick takes no action, so clicks on the bound
 * view have no effect.
 */
package com.telmero.cs.user;

import android.view.View;
import android.view.View.OnClickListener;

class CategoryEmptyClickListener implements OnClickListener {
	CategoryActivity activity;

	CategoryEmptyClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
