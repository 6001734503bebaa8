/*
 * Long-pressing a chat-list row asks for confirmation; the positive button hands the row position
 * to DeleteChatListener, and the negative button only closes the dialog.
 */
package com.telmero.cs.chat;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatListActivity activity;

	ChatItemLongClickListener(ChatListActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		new AlertDialog.Builder(this.activity)
				.setMessage("您确定要删除该记录吗？")
				.setPositiveButton("确定", new DeleteChatListener(this, paramInt))
				.setNegativeButton("取消", null).show();
		// Returning true consumes the long press, so no ordinary item click fires for it.
		return true;
	}
}
