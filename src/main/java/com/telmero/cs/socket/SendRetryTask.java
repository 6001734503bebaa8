/*
 * Retries a failed send on a background thread: it reconnects, treats a missing current user as
 * failure, resends only on success, and shows a toast on the UI thread on failure.
 */
package com.telmero.cs.socket;

import android.os.AsyncTask;
import android.widget.Toast;

import com.telmero.cs.start.MyContactsApp;

final class SendRetryTask extends AsyncTask<String, String, Object> {

	final SocketClient client;
	
	private final SocketMsg message;
	
	SendRetryTask(SocketClient client, SocketMsg msg) {
		this.client = client;
		
		this.message = msg;
	}

	private String reconnect() {
		String result = "true";
		try {
			client.connect();
			if (client.getCurrentUser() == null) {
				result = "false";
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "false";
		}
		
		return result;
	}

	@Override
	protected final Object doInBackground(String... params) {
		String result = reconnect();
		// The resend can fail again, which starts another task.
		if ("true".equals(result)) {
			client.send(message);
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String r = (String) result;
		super.onPostExecute(r);
		if("false".equals(r)){
			Toast.makeText(MyContactsApp.instance, "", Toast.LENGTH_SHORT).show();
		}
	};
}
