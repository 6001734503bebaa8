/*
 * Opens NoticeEditActivity for a result with request code 1000, the code
 * NoticeListActivity.onActivityResult checks before reloading the list on RESULT_OK.
 */
package com.telmero.cs.notice;

import android.content.Intent;
import android.view.View;

final class NoticeComposeClickListener implements View.OnClickListener {
	final NoticeListActivity activity;
	
	NoticeComposeClickListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// 显示编辑界面
		Intent intent = new Intent();
		intent.setClass(this.activity, NoticeEditActivity.class);

		this.activity.startActivityForResult(intent, 1000);
	}
}
