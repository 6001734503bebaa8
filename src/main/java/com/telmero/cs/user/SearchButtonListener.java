/*
 * Ends the search screen with an OK result on each tap.
 */
package com.telmero.cs.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telmero.cs.R;

/**
 * Search button: returns the typed keyword to the caller as "keyword".
 */
final class SearchButtonListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchButtonListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimming turns "  tea " into "tea"; blank input still returns RESULT_OK with an empty
		// keyword, not a cancel.
		String keyword = ((EditText) activity.findViewById(R.id.keywordInput)).getText().toString().trim();
		Intent data = new Intent();
		data.putExtra("keyword", keyword);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
