/*
 * Handles a tap on a message sender's avatar in a chat row. When the sender equals the current
 * socket user, it opens ProfileActivity directly. Otherwise it requests that user's profile under
 * "classmate_profile" and leaves navigation to ProfileResponseCallback, which reaches the context
 * through this listener.
 */
package com.telmero.cs.chat;

import android.content.Intent;
import android.view.View;

import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.socket.SocketClient;
import com.telmero.cs.user.ProfileActivity;
import com.telmero.cs.util.NetProvider;

final class AvatarClickListener implements View.OnClickListener {
    /**
     * Package-visible so ProfileResponseCallback can use adapter.context to start the next screen.
     */
    final ChatMessageAdapter adapter;

    AvatarClickListener(ChatMessageAdapter adapter, ChatMessage item) {
        this.adapter = adapter;
        this.item = item;
    }

    private final ChatMessage item;

    @Override
    public final void onClick(View v) {
        ChatUser user = item.getSender();
        ChatUser self = SocketClient.getInstance().getCurrentUser();
        if (user.equals(self)) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, ProfileActivity.class);
            adapter.context.startActivity(intent);
        } else {
            NetProvider.requestAsync("classmate_profile", "{id:" + user.getId() + "}", adapter.context,
                    new ProfileResponseCallback(this));
        }
    }
}
