/*
 * After the delete is confirmed, it removes the chat at the stored position from the activity's
 * list, deletes that chat's ChatList row and stored records, and then refreshes the adapter.
 */
package com.telmero.cs.chat;

import android.content.DialogInterface;
import android.database.DatabaseUtils;

import com.telmero.cs.socket.ChatList;
import com.telmero.cs.socket.ChatRecord;
import com.telmero.cs.util.ContactsDao;

final class DeleteChatListener implements DialogInterface.OnClickListener {
	final ChatItemLongClickListener owner;
	private final int position;

	DeleteChatListener(ChatItemLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		ChatList chat = (ChatList) this.owner.activity.items
				.remove(this.position);
		ContactsDao database = new ContactsDao();
		database.delete(ChatList.class,chat.where());
		if(chat.getType()==1){
			// Single chats match records that have no group id, by sender; the id is parsed as a
			// long, so a non-numeric id throws NumberFormatException after the ChatList row is
			// already gone.
			database.delete(ChatRecord.class,"gcid is null and sender="+Long.parseLong(String.valueOf(chat.getChatid()).trim()));
		}else{
			// Group ids are quoted with sqlEscapeString before they go into the where clause.
			database.delete(ChatRecord.class,"gcid="+DatabaseUtils.sqlEscapeString(String.valueOf(chat.getChatid())));
		}
		this.owner.activity.adapter.notifyDataSetChanged();
	}
}
