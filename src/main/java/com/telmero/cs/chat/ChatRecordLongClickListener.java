/*
 * A long press on a chat record asks for confirmation ("Are you sure you want to delete this
 * record?"). On OK it hands the pressed position to DeleteRecordListener; cancel does nothing.
 */
package com.telmero.cs.chat;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class ChatRecordLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatActivity activity;

    ChatRecordLongClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("您确定要删除该记录吗？").setPositiveButton("确定", new DeleteRecordListener(this, position))
                .setNegativeButton("取消", null).show();
        // Returning true consumes the long press, so no regular item click follows.
        return true;
    }
}
