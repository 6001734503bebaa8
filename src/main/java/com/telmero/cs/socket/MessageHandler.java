/*
 * Lets socket messages reach onMessage either at once on the dispatching thread or through this
 * Handler's queue, depending on the constructor used. Queued messages travel as a Serializable
 * bundle entry that handleMessage reads back.
 */
package com.telmero.cs.socket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telmero.cs.start.MyContactsApp;

public abstract class MessageHandler extends Handler {

	private boolean deferToHandler = true;
	
	public MessageHandler() {
		// Bound to the main looper, yet these handlers call onMessage directly on whichever thread
		// dispatches.
		super(MyContactsApp.instance.getMainLooper());
		this.deferToHandler = false;
	}

	// Messages are posted to this handler instead of being processed directly
	public MessageHandler(byte tag) {
	}
	
	/**
	 * Process the message
	 */
	public abstract void onMessage(SocketMsg msg);

	/**
	 * Dispatches a message
	 */
	public final void dispatch(SocketMsg msg) {
		if (deferToHandler) {
			Message handleMessage = obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putSerializable("message", msg);
			handleMessage.setData(bundle);
			sendMessage(handleMessage);
		} else {
			onMessage(msg);
		}
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        onMessage((SocketMsg) msg.getData().getSerializable("message"));
	}
}
