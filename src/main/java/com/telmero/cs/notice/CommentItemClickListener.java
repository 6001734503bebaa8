/*
 * Shows an action sheet for a tapped comment row, with an options button and a copy button, both
 * bound to that row's data map.
 */
package com.telmero.cs.notice;

import android.view.View;
import android.widget.AdapterView;

import com.telmero.cs.view.ActionSheetPopup;

import java.util.Map;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final CommentListActivity activity;
	
	CommentItemClickListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		ActionSheetPopup popup = new ActionSheetPopup(this.activity);
		// The row map is looked up by position in the activity's comments list, the same list the
		// adapter is bound to.
		Map data = (Map) this.activity.comments.get(position);
		Integer selfPublish = (Integer) data.get("self_publish");
		Integer self = new Integer(1);
		// Integer.equals is false for null, so a comment without self_publish, or with any value
		// other than 1, keeps the first button's default text.
		if (self.equals(selfPublish)) {
			// 设置第一项为删除
			popup.getFirstButton().setText("删除回复的内容");
		}
		
		// Both buttons get listeners for every row. selfPublish is passed on so CommentOptionsListener can
		// act on ownership.
		popup.getFirstButton().setOnClickListener(new CommentOptionsListener(this, selfPublish, data, popup));
		popup.getSecondButton().setOnClickListener(new CopyContentListener(this, data, popup));
	}
}
