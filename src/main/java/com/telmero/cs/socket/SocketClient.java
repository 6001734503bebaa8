/*
 * Holds the single chat socket and the logged-in user. connect() drops any old connection, opens a
 * new socket and logs in by sending the stored profile's credentials, then waits for LoginHandler
 * to set currentUser. send() writes a message's bytes and, on any write failure, hands the message
 * to SendRetryTask, which reconnects and resends. SocketReader is given the socket during login
 * and detached when a login fails or the client disconnects.
 */
package com.telmero.cs.socket;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telmero.cs.start.MyContactsApp;
import com.telmero.cs.util.ConfigReader;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.vo.Profile;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * <p>
 * The socket
 * </p>
 * 
 */
public final class SocketClient {

	private Socket socket;

	ChatUser currentUser;

	private static SocketClient instance;
	
	private static boolean connecting;

	private SocketClient() {
	}

	public static SocketClient getInstance() {
		if (SocketClient.instance == null) {
			try {
				SocketClient.instance = new SocketClient();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return SocketClient.instance;
	}

	/**
	 * Connect it
	 */
	private static Socket connectSocket() {
		// Returns null on any IOException, including an unresolved host, so callers get a null
		// socket rather than an exception.
		Socket result = new Socket();
		try {
			InetAddress ip = InetAddress.getByName(ConfigReader.getValue("chatHost"));
			int port = Integer.parseInt(ConfigReader.getValue("chatPort"));
			SocketAddress address = new InetSocketAddress(ip, port);
			// timeout for socket to connect. 15 seconds
			result.connect(address, 15000);
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
			// connect runs on a background thread, so the toast is shown from the main looper
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(MyContactsApp.instance, "", Toast.LENGTH_SHORT).show();
				}
			});
		}

		return result;
	}

	/**
	 * 校验用户登录
	 */
	private boolean login() {
		if (socket == null) {
			return false;
		}
		ContactsDao dao = new ContactsDao(MyContactsApp.instance);
		Profile p = (Profile) dao.queryFirst(Profile.class, "", new String[0]);
		if (p == null) {
			return false;
		}

		String hash = p.getHash();
		if (hash == null) {
			return false;
		}

		String body = "{\"login_code\":'" + hash + "',\"password\":'" + p.getValidCode() + "'}";
		SocketMsg load = new SocketMsg(1342181377, body);

		SocketReader reader = SocketReader.getInstance();
		// The reader must hold the socket before the request is sent, so that the reply can be
		// read.
		reader.setSocket(socket);

		PendingRequest req = new PendingRequest(load, new LoginHandler(this));
		// Afterwards waits up to 10 × 500 ms = 5 seconds for LoginHandler to set currentUser, and
		// stops early once it is set.
		req.send();

		// Poll 10 times
		for (int i = 0; i < 10 && currentUser == null; i++) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// If still not logged in
		if (currentUser == null) {
			SocketReader.getInstance().setSocket(null);
			return false;
		}
		return true;
	}

	/**
	 * Sends message to socket
	 */
	public final int send(SocketMsg msg) {
		// Returns -1 for null, 1 when the write fails and a retry task has started, and 0 after a
		// successful write and flush. A null socket also ends up in the catch and is retried.
		if (msg == null) {
			return -1;
		}

		byte[] data = msg.toBytes();
		try {
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
		} catch (Exception e) {
			e.printStackTrace();

			// retry process
			new SendRetryTask(this, msg).execute("");
			
			return 1;
		}

		return 0;
	}

	/**
	 * Get current user
	 */
	public final ChatUser getCurrentUser() {
		return this.currentUser;
	}

	/**
	 * Connect to server
	 */
	public final void connect() {
		if (!connecting) {
			// Set before disconnect(), so a second connect() during this one returns at once
			// without connecting.
			connecting = true;
			// Disconnect first
			this.disconnect();
			// Connect to server
			socket = SocketClient.connectSocket();
			// Process login
			login();
			// The result of login() is ignored; callers check getCurrentUser(), which disconnect()
			// cleared, to learn whether this connection logged in.
			connecting = false;
		}
	}

	/**
	 * Disconnect from server
	 */
	public final void disconnect() {
		try {
			if (socket != null) {
				socket.close();
			}
			this.currentUser = null;
			SocketReader.getInstance().setSocket(null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
