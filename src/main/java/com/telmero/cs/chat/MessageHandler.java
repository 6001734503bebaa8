/*
 * Adds a notice to the open chat from a message's Bundle. The Bundle carries gcId and content, and
 * only a gcId equal to the open chatId adds a status-2 message stamped with the current time.
 */
package com.telmero.cs.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telmero.cs.util.DateFormatter;

final class MessageHandler extends Handler {
	final ChatActivity activity;

	MessageHandler(ChatActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		Bundle bundle = paramMessage.getData();
		String recvChatId = bundle.getString("gcId");
		String content = bundle.getString("content");
		// A missing gcId reads as null, which never equals chatId, so that message is dropped.
		if (this.activity.chatId.equals(recvChatId)) {
			ChatMessage message = new ChatMessage();
			message.setStatus(2);
			message.setContent(content);
			message.setSendTime(DateFormatter.nowMillis());
			this.activity.addMessage(message);
		}
	}
}
