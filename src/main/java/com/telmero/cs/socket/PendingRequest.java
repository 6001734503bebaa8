/*
 * Pairs outgoing socket messages with handlers by message id, so replies reach their requester and
 * every other incoming message goes to ChatNotifier.
 */
package com.telmero.cs.socket;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PendingRequest {
	/**
	 * 已发送等待回应的请求
	 */
	private static Map pending = Collections.synchronizedMap(new HashMap());

	public static void dispatch(SocketMsg msg) {
		if (msg != null) {
			// Removing the entry means each reply is handled once.
			PendingRequest request = (PendingRequest) PendingRequest.pending
					.remove(msg.getMsgId());
			if (request != null) {
				request.callback.dispatch(msg);
			} else {
				ChatNotifier.dispatchMessage(msg);
			}
		}
	}

	private MessageHandler callback;

	private SocketMsg msg;

	public PendingRequest(SocketMsg msg, MessageHandler handler) {
		super();
		this.msg = msg;
		this.callback = handler;
	}

	public final void send() {
		if (this.callback != null) {
			// Registering before sending lets a quick reply find its entry; without a handler the
			// reply falls through to ChatNotifier.
			PendingRequest.pending.put(this.msg.getMsgId(), this);
		}
		SocketClient.getInstance().send(this.msg);
	}
}
