/*
 * Lets the back key first dismiss a visible loadingView, hiding the soft keyboard with it. Returns
 * true when it consumed the key, and false so normal back handling goes on.
 */
package com.telmero.cs.notice;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telmero.cs.R;

final class NoticeBackListener implements com.stay.pull.lib.OnBackPressedListener {
	final NoticeListActivity activity;
	
	NoticeBackListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onBackPressed() {
		// Looked up through getParent(), the hosting activity, not this activity's own layout.
		View loadingView = activity.getParent().findViewById(R.id.loadingView);

		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(loadingView.getWindowToken(), 0);
			loadingView.setVisibility(View.GONE);
			return true;
		} else {
			return false;
		}
	}
}
