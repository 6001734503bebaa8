/*
 * Handles taps in the chat member list. The position just past the last member opens
 * SelectUserActivity with request code 98, passing gc_id for group chats. Tapping the current user
 * opens ProfileActivity. Tapping anyone else requests their classmate profile, which
 * ProfileCallback then shows.
 */
package com.telmero.cs.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.socket.SocketClient;
import com.telmero.cs.user.ProfileActivity;
import com.telmero.cs.util.NetProvider;

final class UserListItemClickListener implements AdapterView.OnItemClickListener {
	final ChatUserActivity activity;

	UserListItemClickListener(ChatUserActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// With 3 members, for example, positions 0 to 2 are members and position 3 is the extra
		// entry.
		if (paramInt == this.activity.memberList.size()) {
			Intent localIntent = new Intent();
			if(this.activity.chatType==2){
				localIntent.putExtra("gc_id", this.activity.chatId);
			}
			localIntent.setClass(this.activity, SelectUserActivity.class);
			this.activity.startActivityForResult(localIntent, 98);
		}else{
			ChatUser user = (ChatUser)this.activity.memberList.get(paramInt);
			if(user.equals(SocketClient.getInstance().getCurrentUser())){
				Intent localIntent = new Intent();
				localIntent.setClass(this.activity, ProfileActivity.class);
				this.activity.startActivity(localIntent);
			}else{
				// The request body inlines the numeric id; for example, id 42 gives {id:42}.
				String request="{id:"+user.getId()+"}";
				NetProvider.requestAsync("classmate_profile", request, this.activity, new ProfileCallback(this));
			}
		}
	}
}
