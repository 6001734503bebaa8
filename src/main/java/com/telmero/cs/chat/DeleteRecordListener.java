/*
 * After confirmation, it removes the message at the stored position from the open chat's list and
 * refreshes the adapter. It then deletes the ChatRecord whose id equals the message's id, quoted
 * with sqlEscapeString.
 */
package com.telmero.cs.chat;

import android.content.DialogInterface;
import android.database.DatabaseUtils;

import com.telmero.cs.socket.ChatRecord;
import com.telmero.cs.util.ContactsDao;

final class DeleteRecordListener implements DialogInterface.OnClickListener {
	final ChatRecordLongClickListener owner;
	/**
	 * The position is fixed when the dialog opens, so the messages list must not shift before the
	 * click.
	 */
	private final int position;

	DeleteRecordListener(ChatRecordLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		ChatMessage message = (ChatMessage) this.owner.activity.messages
				.remove(this.position);
		this.owner.activity.adapter.notifyDataSetChanged();
		ContactsDao dao = new ContactsDao();
		dao.delete(ChatRecord.class, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(message.getId())));
	}
}
