/*
 * Socket protocol message: a 40-byte header of little-endian command, little-endian body length
 * and 32-byte message id, followed by a UTF-8 JSON body. parse reads only the header, the body is
 * filled in later with setBody, and toBytes builds the full frame for sending.
 */
package com.telmero.cs.socket;

import com.telmero.cs.util.JsonUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONObject;

public class SocketMsg implements Serializable {
	private int cmd;
	private String body;
	private String msgId;
	private int length;

	public SocketMsg() {
		super();
	}

	private SocketMsg(int cmd, int length, String msgid) {
		this.cmd = cmd;
		this.length = length;
		this.msgId = msgid;
	}

	/**
	 * A random UUID without its four dashes is 32 hex characters, exactly filling the id slot of
	 * the header.
	 */
	public SocketMsg(int cmd, String body) {
		this(cmd, body, null);
		UUID uuid = UUID.randomUUID();
		this.msgId = uuid.toString();
		this.msgId = this.msgId.replaceAll("-", "");
	}

	/**
	 * @param cmd
	 *            指令
	 * @param body
	 *            消息体，JSON格式字符串
	 */
	private SocketMsg(int cmd, String body, String msgid) {
		this.cmd = cmd;
		this.body = body;
		this.msgId = msgid;
	}

	public static SocketMsg parse(byte[] bytes) {
		if (bytes == null || bytes.length < 40) {
			return null;
		}
		// Each byte is masked after shifting to drop sign extension: byte 0x80 at index 1 gives
		// -128 << 8, which the mask reduces to 0x8000.
		int cmd = (int) (0x00000000000000FF & bytes[0]);
		cmd |= (0x000000000000FF00 & ((int) bytes[1]) << 8);
		cmd |= (0x0000000000FF0000 & ((int) bytes[2]) << 16);
		cmd |= (0x00000000FF000000 & ((int) bytes[3]) << 24);
		// 心跳包没有消息体
		if (cmd == 1610612737) {
			// Heartbeat headers get length 0 and no id.
			return new SocketMsg(cmd, 0, null);
		} else {
			int length = (int) (0x00000000000000FF & bytes[4]);
			length |= (0x000000000000FF00 & ((int) bytes[5]) << 8);
			length |= (0x0000000000FF0000 & ((int) bytes[6]) << 16);
			length |= (0x00000000FF000000 & ((int) bytes[7]) << 24);
			// The 32 id bytes are decoded with the platform default charset.
			String msgid = new String(bytes, 8, 32);
			return new SocketMsg(cmd, length, msgid);
		}
	}

	/**
	 * 发送接收确认消息
	 */
	public final int acknowledge() {
		// A command whose hex text starts with 5 is answered with 6 in its place, e.g. 0x50000003
		// becomes 0x60000003, echoing the same msgId with retcode 0; for other commands msg stays
		// null.
		SocketMsg msg = null;
		String cmdStr = "0x" + Integer.toHexString(this.cmd);
		if (cmdStr.startsWith("0x5")) {
			int i = Integer.decode(cmdStr.replace("0x5", "0x6"));
			msg = new SocketMsg(i, "{retcode:0,retmsg:''}", this.msgId);
		}
		return SocketClient.getInstance().send(msg);
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final int getCmd() {
		return this.cmd;
	}

	public final String getMsgId() {
		return this.msgId;
	}

	public final int getLength() {
		return this.length;
	}

	public final byte[] toBytes() {
		byte[] result = null;
		byte[] body = null;
		try {
			body = this.body.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Length counts UTF-8 bytes, not characters, so it matches what the reader collects; body
		// must be non-null.
		int length = body.length;
		result = new byte[length + 40];
		result[0] = (byte) (this.cmd & 0x000000FF);
		result[1] = (byte) ((this.cmd >> 8) & 0x000000FF);
		result[2] = (byte) ((this.cmd >> 16) & 0x000000FF);
		result[3] = (byte) ((this.cmd >> 24) & 0x000000FF);

		result[4] = (byte) (length & 0x000000FF);
		result[5] = (byte) ((length >> 8) & 0x000000FF);
		result[6] = (byte) ((length >> 16) & 0x000000FF);
		result[7] = (byte) ((length >> 24) & 0x000000FF);

		// A 32-byte id fills the slot between header fields and body exactly; a shorter one leaves
		// zero bytes.
		byte[] msgid = this.msgId.getBytes();
		for (int i = 0; i < msgid.length; i++) {
			result[8 + i] = msgid[i];
		}

		for (int i = 0; i < length; i++) {
			result[40 + i] = body[i];
		}
		return result;
	}

	public final JSONObject getBodyJson() {
		return JsonUtil.parseJson(this.body);
	}
}
