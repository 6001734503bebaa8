/*
 * Turns incoming socket chat messages into stored chat records, chat-list rows and alerts for the
 * user. dispatchMessage parses each message body and picks a branch by command code. Each branch
 * saves a record, either through saveRecord or by a direct insert, and refreshes the chat list
 * through updateChatList. For new chat content it also calls notifyNewMessage and forwards the
 * message to msgListener. Static state ties the pieces together: the optional handlers get refresh
 * signals when set, and lastSoundTime and notificationId persist across calls.
 */
package com.telmero.cs.socket;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telmero.cs.chat.ChatMessage;
import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.start.MyContactsApp;
import com.telmero.cs.start.SplashActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.DateFormatter;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.TextUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 接收并处理聊天消息，并创建通知提醒用户
 */
public final class ChatNotifier {
	/**
	 * Time of the last sound attempt, in epoch milliseconds; it starts at 0, so the first call
	 * that asks for a sound plays one.
	 */
	private static long lastSoundTime;
	/**
	 * Serves as both the notification id and the PendingIntent request code, then is incremented,
	 * so the first notification gets 0 and the next gets 1.
	 */
	private static int notificationId;
	/**
	 * These UI handlers are static and optional; every use checks for null and skips the signal
	 * when one is unset.
	 */
	public static Handler chatHandler;
	public static Handler foregroundHandler;
	public static Handler listHandler;
	public static MessageHandler msgListener;

	/**
	 * Inserts or updates the chat-list row for type and senderId, and always returns 0. A null
	 * content with type 2 only renames an existing row, and only when the name is not blank.
	 * Otherwise a missing row is created, taking the group name from GroupInfo when type 2 has
	 * none, with count 1 for a new message. An existing row gets new content and time, keeps its
	 * name when chatName is null, and its count rises by one per new message, e.g. 3 becomes 4.
	 */
	public static int updateChatList(int type, String senderId, String content, String chatName, boolean newMessage) {
		ContactsDao dao = new ContactsDao();
		ChatList room = (ChatList) dao.queryFirst(ChatList.class, ChatList.where(type, senderId), new String[0]);
		if (content == null && type == 2) {
			if (room != null && !TextUtil.isBlank(chatName)) {
				room.setChatname(chatName);
				dao.update(room, room.where());
			}
		} else if (room == null) {
			room = new ChatList();
			room.setChatid(senderId);
			room.setType(new Long(type));
			if (chatName == null && type == 2) {
				GroupInfo g = GroupInfo.fetchGroup(senderId, null);
				if (g != null) {
					chatName = g.getGcName();
				}
			}
			room.setChatname(chatName);
			room.setContent(content);
			room.setUpdatetime(DateFormatter.formatDateTime(new Date()));
			if (newMessage) {
				room.setCount(1);
			}
			dao.insert(room);
		} else {
			if (chatName != null) {
				room.setChatname(chatName);
			}
			room.setContent(content);
			room.setUpdatetime(DateFormatter.formatDateTime(new Date()));
			if (newMessage) {
				room.setCount(room.getCount() + 1);
			}
			dao.update(room, room.where());
		}
		// The list handler is signalled on every path, even when no row changed.
		if(listHandler!=null){
			listHandler.sendEmptyMessage(999);
		}
		return 0;
	}

	/**
	 * Always uses type 2 and never counts the update as a new message, so unread counts stay as
	 * they are.
	 */
	public static int updatePrivateChat(String senderId, String content, String chatName) {
		return updateChatList(2, senderId, content, chatName, false);
	}

	/**
	 * 拼接用户名称
	 */
	private static String joinUserNames(List<ChatUser> users) {
		String uns = "";
		ChatUser u;
		// The loop body fetches the next user before the update clause appends that user's name,
		// so names A and B build ",A,B", which the leading-character strip turns into "A,B".
		for (Iterator<ChatUser> i = users.iterator(); i.hasNext(); uns += "," + u.getName())
			u = i.next();

		return uns.length() <= 0 ? uns : uns.substring(1);
	}

	/**
	 * Sets the app-wide new-notice flag for types 1 and 2 and plays a throttled sound. It then
	 * either signals foregroundHandler when this app's task is on top or posts a system
	 * notification.
	 */
	public static void notifyNewMessage(int newType, String message,boolean voice) {
		if (newType == 1 || newType == 2){
			MyContactsApp.hasNewNotice = true;
		}
		// 声音（间隔超过10秒播放）
		if(MyContactsApp.voicePromptsEnabled 
				&& voice
				&& (System.currentTimeMillis() - lastSoundTime > 10000)){
			try {
				MediaPlayer player = new MediaPlayer();
				// Releases the player when playback finishes, because no reference to it is kept
				// after this method returns.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.reset();
				player.setDataSource(MyContactsApp.instance,
						RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				player.prepare();
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Set even when playback throws, so a failed attempt still blocks sounds; e.g. a sound
			// at 0 ms suppresses a call at 9000 ms and allows one at 10001 ms.
			lastSoundTime = System.currentTimeMillis();
		}
		
		ActivityManager am = (ActivityManager) MyContactsApp.instance.getSystemService(Context.ACTIVITY_SERVICE);
		// get the info from the currently running task
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		// no running task (the app was left) means it is not in the foreground
		String topactivity = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity.getPackageName();

		// determine if we are in foreground
		String pg = MyContactsApp.instance.getPackageName();
		boolean isForeground = !TextUtils.isEmpty(topactivity) && topactivity.equals(pg);
		if (isForeground) {
			if(foregroundHandler!=null){
				foregroundHandler.sendEmptyMessage(0);
			}
			// Returning here means that no notification or intent is built while this app's task
			// is on top.
			return;
		}
		
		NotificationManager notificationManager = (NotificationManager) MyContactsApp.instance
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification();
		mNotification.icon = 2130837623;
		mNotification.tickerText = "";

		mNotification.audioStreamType = Notification.STREAM_DEFAULT;
		// Vibration pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300.
		mNotification.vibrate = new long[] { 0, 100, 200, 300 };

		// 点击通知跳转的页面
		Intent intent = new Intent();
		// Reached only when the top task is not this app. MainTabActivity is picked when some
		// other running task still has one of this app's activities on top, and SplashActivity
		// otherwise.
		if (isAppInForeground(MyContactsApp.instance)) {
			intent.setClass(MyContactsApp.instance, MainTabActivity.class);
		} else {
			intent.setClass(MyContactsApp.instance, SplashActivity.class);
		}
		// Type 3 opens module index 1; every other type opens 0.
		intent.putExtra("module_index", newType == 3?1:0);
		// NEW_TASK is required because the activity is started from the application context rather
		// than from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// each notification has its own request code, so it keeps its own intent
		PendingIntent contentIntent = PendingIntent.getActivity(MyContactsApp.instance,
				notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

		mNotification.setLatestEventInfo(MyContactsApp.instance, "", message, contentIntent);
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(notificationId++, mNotification);
	}

	/**
	 * Dispatch each message
	 */
	public static void dispatchMessage(SocketMsg msg) {
		// A message without a JSON body returns here, before the acknowledge() call at the end.
		JSONObject body = msg.getBodyJson();
		if (body == null) {
			return;
		}
		// Parsed for every command; the group-event branches use only its send time, while the two
		// new-message branches store it as a record.
		ChatMessage cm = ChatMessage.fromJson(body);

		String title = "";
		String cid = "";
		String name = "";
		switch (msg.getCmd()) {
		// 缓存群信息并更新群名称
		case 1610625287:
			// Only a success reply caches the group; content is null, so updateChatList merely
			// renames an existing row.
			if (JsonUtil.isSuccess(body)) {
				GroupInfo.cacheGroup(GroupInfo.fromJson(body));
				updatePrivateChat(body.optString(""), null, body.optString(""));
			}
			break;

		// 更新群信息
		case 1342189826:
			cid = body.optString("");
			title = body.optString("");
			JSONObject sjs = body.optJSONObject("sender");
			ChatUser su = ChatUser.fromJson(sjs);
			// The system line combines the sender's name with the new title; it becomes the list
			// preview, while the title becomes the row's name.
			String cont = su.getName() + "更改群名称为" + title;
			// 保存记录
			saveRecord(cid, cont, su.getId(), cm.getSendTime());
			// 更新聊天列表中内容
			updatePrivateChat(cid, cont, title);
			break;

		// 更新群成员
		case 1342189827:
			GroupInfo group = GroupInfo.fromJson(body);
			List<ChatUser> users = group.getUsers();
			name = joinUserNames(users);
			JSONObject js = body.optJSONObject("sender");
			String chatName = js.optString("name");
			// chatName is overwritten when the sender's id equals the current user's id.
			if (js.optLong("") == SocketClient.getInstance().getCurrentUser().getId()) {
				chatName = "";
			}
			// 保存记录
			cont = chatName + "" + name + "";
			// Group events pass 0 as the sender; saveRecord falls back to the current user only on
			// null, so 0 is kept.
			saveRecord(group.getGcId(), cont, Long.valueOf(0), cm.getSendTime());
			// 更新聊天页面
			updatePrivateChat(group.getGcId(), cont, null);
			// 添加群成员信息
			GroupInfo cache = GroupInfo.getCached(group.getGcId());
			if (cache != null) {
				// Removing the users before adding them back keeps each one once in the cache, as
				// far as ChatUser equality matches them.
				cache.getUsers().removeAll(users);
				cache.getUsers().addAll(users);
			}

			break;
		// 踢出群成员
		case 1342189828:
			group = GroupInfo.fromJson(body);
			users = group.getUsers();
			name = joinUserNames(users);
			js = body.optJSONObject("sender");
			chatName = js.optString("name");
			if (js.optLong("") == SocketClient.getInstance().getCurrentUser().getId()) {
				chatName = "";
			}
			// 保存记录
			cont = chatName + "" + name + "";
			saveRecord(group.getGcId(), cont, Long.valueOf(0), cm.getSendTime());
			// 更新聊天页面
			updatePrivateChat(group.getGcId(), cont, null);
			// 去除群成员信息
			cache = GroupInfo.getCached(group.getGcId());
			if (cache != null) {
				cache.getUsers().removeAll(users);
			}
			break;

		// 退群
		case 1342189830:
			cid = body.optString("");
			JSONObject j = body.optJSONObject("sender");
			ChatUser u = ChatUser.fromJson(j);
			cont = u.getName() + "";
			// 保存记录
			saveRecord(cid, cont, u.getId(), cm.getSendTime());
			// 更新聊天页面
			updatePrivateChat(cid, cont, null);
			// 去除群成员信息
			cache = GroupInfo.getCached(cid);
			if (cache != null) {
				// Removal relies on ChatUser equality with the user parsed from the sender field.
				cache.getUsers().remove(u);
			}
			break;

		case 1610625281:
			if (JsonUtil.isSuccess(body)) {
				cid = body.optString("");
				cont = "" + body.optString("") + "";
				saveRecord(cid, cont, Long.valueOf(0), cm.getSendTime());
				// 更新聊天列表预览内容和排列顺序
				updatePrivateChat(cid, cont, null);
			}
			break;

		// 有新消息
		case 1342189829:
			{
				String senderId = cm.getGroupId();
				ChatRecord rec = ChatRecord.message2record(cm);
				// 保存聊天记录
				ContactsDao dao = new ContactsDao();
				long insert = dao.insert(rec);
				// A result of -1 skips the list update, the alert and the forwarding, but the
				// message is still acknowledged below.
				if (insert != -1) {
					updateChatList(2, senderId, cm.getContent(), null, true);
					// Queried again after the update, so a row created just now is found; the
					// sound plays when no row exists or its tip is 1, otherwise the alert is
					// silent.
					ChatList room = (ChatList) dao.queryFirst(ChatList.class, ChatList.where(2, senderId), new String[0]);
					if (room == null || room.getTip() == 1) {
						notifyNewMessage(3, "", true);
					} else {
						notifyNewMessage(3, "", false);
					}
					forwardToListener(msg);
				}
			}
			break;
			
		// 有新消息
		case 1342189569:
			{
				// Private messages are keyed by the sender's id, listed as type 1 under the
				// sender's name, and always ask for the sound.
				String senderId = cm.getSender().getId()+"";
				String senderName = cm.getSender().getName();
				ChatRecord rec = ChatRecord.message2record(cm);
				// 保存聊天记录
				ContactsDao dao = new ContactsDao();
				long insert = dao.insert(rec);
				if (insert != -1) {
					updateChatList(1, senderId, cm.getContent(), senderName, true);
					notifyNewMessage(3, "", true);
					forwardToListener(msg);
				}
			}
			break;
		}

		// Reached for every command, including unknown codes and failed inserts; only the
		// null-body return skips it.
		msg.acknowledge();
	}

	/**
	 * 保存聊天记录
	 */
	private static void saveRecord(String cid, String msg, Long sender, String time) {
		// Stores a record with direction 2 and an id taken from the current millisecond, then
		// sends chatHandler the chat id and content when that handler is set.
		ChatRecord r = new ChatRecord();
		r.setContent(msg);
		r.setDirection(2);
		r.setId("" + System.currentTimeMillis());
		r.setSendtime(time);
		r.setGcid(cid);
		r.setSender(sender != null ? sender : SocketClient.getInstance().getCurrentUser().getId());
		ContactsDao dao = new ContactsDao();
		dao.insert(r);
		if(chatHandler != null){
            Message handleMessage = chatHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("", cid);
            bundle.putString("content", msg);
            handleMessage.setData(bundle);
            chatHandler.sendMessage(handleMessage);
        }
	}

	/**
	 * 检查应用是否有正在运行的任务
	 * 
	 * @return true 某个任务的顶层页面属于本应用， false 没有这样的任务
	 */
	private static boolean isAppInForeground(Context context) {
		boolean isForeground = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// get the info from all running tasks
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
		// The request size is Integer.MAX_VALUE, so every running task is checked and not only the
		// front one.
		for (ActivityManager.RunningTaskInfo runningTaskInfo : taskInfo) {
			String topactivity = runningTaskInfo.topActivity.getPackageName();
			if (!TextUtils.isEmpty(topactivity) && topactivity.equals(context.getPackageName())) {
				isForeground = true;
				break;
			}
		}
		return isForeground;
	}

	// 将消息转发到消息监听器
	private static void forwardToListener(SocketMsg msg) {
		// dispatch either runs the listener at once or queues it on its looper, depending on the
		// constructor used.
		if (msgListener != null) {
			msgListener.dispatch(msg);
		}
	}
}
