/*
 * Routes socket messages to the open ChatActivity by command code. Incoming single and group
 * messages are shown only when they belong to the open chat, but the unread state is cleared
 * either way. A successful invite receipt adds a local notice naming the invited users. A
 * successful group-edit receipt re-caches the group and, if that group is open, retitles the
 * screen.
 */
package com.telmero.cs.chat;

import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.socket.GroupInfo;
import com.telmero.cs.socket.MessageHandler;
import com.telmero.cs.socket.SocketClient;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

final class ChatSocketCallback extends MessageHandler {
	final ChatActivity activity;

	ChatSocketCallback(ChatActivity activity) {
		super((byte) 0);
		this.activity = activity;
	}

	@Override
	public void onMessage(SocketMsg msg) {
		JSONObject bodyJson = msg.getBodyJson();
		if(bodyJson !=null){
			ChatMessage chatMessage = ChatMessage.fromJson(bodyJson);
			String senderId;
			switch (msg.getCmd()) {
			case 1342189569:// 来自单聊的消息
				 // The sender id is turned into text because the open chat's id is compared as a
				 // string.
				 senderId = chatMessage.getSender().getId()+"";
				if ((activity.chatType==1)&&senderId.equals(activity.chatId)) {
					activity.addMessage(chatMessage);
				} 
				activity.clearUnread();
				break;
			case 1342189829:// 来自群聊的消息
				if ((activity.chatType==2)&&chatMessage.getGroupId().equals(activity.chatId)) {
					activity.addMessage(chatMessage);
				} 
				activity.clearUnread();
				break;
			case 1610625281:// 邀请加入群聊的回执
				if(JsonUtil.isSuccess(bodyJson)){
					String gcId = bodyJson.optString("gc_id");
					GroupInfo groupInfo = GroupInfo.getCached(gcId );
					List<ChatUser> users = groupInfo.getUsers();
					// Names are joined with a leading comma each and the first comma is cut
					// afterwards; for example, users A and B give ",A,B" and then "A,B". The
					// current user is skipped.
					String names="";
					for (ChatUser chatUser : users) {
						if(!chatUser.equals(SocketClient.getInstance().getCurrentUser())){
							names+=","+chatUser.getName();
						}
					}
					if(names.length()>0){
						names = names.substring(1);
					}
					ChatMessage message = new ChatMessage();
					message.setContent("您邀请"+names+"加入了群聊");
					message.setStatus(2);
					activity.addMessage(message);
				}
				break;
			case 1610625287:// 修改群聊信息的回执
				if(JsonUtil.isSuccess(bodyJson)){
					GroupInfo group = GroupInfo.fromJson(bodyJson);
					GroupInfo.cacheGroup(group );
					String gcId = bodyJson.optString("gc_id");
					String gcMc = bodyJson.optString("gc_mc");
					// Any edited group is cached, but the name and title change only for the open
					// group chat.
					if ((activity.chatType==2)&&gcId.equals(activity.chatId)) {
						activity.chatName = gcMc;
						activity.titleView.setText(activity.chatName);
					} 
				}
				break;
			default:
				break;
			}
		}
	}
}
