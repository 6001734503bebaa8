/*
 * Background thread that reads framed messages from the current socket and dispatches them through
 * PendingRequest. It waits while no socket is set, reads a 40-byte header, then reads a body of 1
 * to 1024000 bytes in chunks of at most 1024 and decodes it as UTF-8. End of stream clears the
 * socket, and the loop waits for setSocket to supply a new one.
 */
package com.telmero.cs.socket;

import java.io.DataInputStream;
import java.io.EOFException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SocketReader extends Thread {
	private static SocketReader instance;

	/**
	 * The first call creates and starts the thread.
	 */
	public static SocketReader getInstance() {
		if (SocketReader.instance == null) {
			SocketReader.instance = new SocketReader();
			SocketReader.instance.start();
		}
		return SocketReader.instance;
	}

	private boolean running = true;

	private List sockets = Collections.synchronizedList(new ArrayList());

	private SocketReader() {
		super();
	}

	/**
	 * Holds at most one socket: the list is cleared first, and a non-null socket wakes the waiting
	 * loop.
	 */
	public final void setSocket(Socket socket) {
		this.sockets.clear();
		if (socket != null) {
			this.sockets.add(socket);
			synchronized (this.sockets) {
				this.sockets.notifyAll();
			}
		}
	}

	@Override
	public final void run() {
		while (this.running) {
			if (this.sockets.size() == 0) {
				synchronized (this.sockets) {
					try {
						this.sockets.wait();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
			// 先读取40字节的消息头
			byte[] buffer = new byte[40];
			try {
				new DataInputStream(((Socket) this.sockets.get(0)).getInputStream()).readFully(buffer, 0,
						buffer.length);
			} catch (EOFException e) {
				// The server closed the connection: wait for the next socket
				setSocket(null);
				continue;
			} catch (Exception e) {
				// Other read errors retry the header read on the same socket.
				e.printStackTrace();
				continue;
			}
			SocketMsg msg = SocketMsg.parse(buffer);
			// Heartbeats have length 0, so they are never dispatched.
			if (msg != null && msg.getLength() > 0 && msg.getLength() <= 1024000) {
				buffer = new byte[msg.getLength()];
				int remain = buffer.length;
				try {
					while (remain > 0) {
						byte[] chunk = new byte[1024];
						int read = (remain < 1024) ? remain : chunk.length;
						read = ((Socket) this.sockets.get(0)).getInputStream()
								.read(chunk, 0, read);
						if (read < 0) {
							throw new EOFException();
						}
						// Chunks land at buffer.length - remain; for a 2500-byte body full reads
						// go to offsets 0, 1024 and 2048.
						System.arraycopy(chunk, 0, buffer, buffer.length
								- remain, read);
						remain -= read;
					}
					// Decoding only the complete buffer keeps multi-byte characters split across
					// chunks intact.
					msg.setBody(new String(buffer, "UTF-8"));
				} catch (EOFException e) {
					setSocket(null);
					continue;
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				PendingRequest.dispatch(msg);
			}
		}
	}
}
