/*
 * Main chat list screen: ChatListAdapter shows the items list, item clicks and long clicks go to
 * their listeners, and ChatNotifier.listHandler lets other code ask for a refresh until onDestroy
 * clears it. The right header button opens SelectUserActivity for request code 99. Picking one
 * user opens a one-to-one ChatActivity. Picking several sends a group-creation socket message
 * through PendingRequest while a progress dialog shows. The static openChat and createGroupChat
 * helpers work from any activity passed in.
 */
package com.telmero.cs.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.socket.PendingRequest;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatListActivity extends BaseActivity implements View.OnClickListener {
    BaseAdapter adapter;
    ProgressDialog progressDialog;

    View emptyView;
    ListView listView;

    protected List items = new ArrayList();

    //打开一个聊天窗口
    public static void openChat(String chatId, String chatName, int chatType, Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("chatid", chatId);
        intent.putExtra("chatname", chatName);
        intent.putExtra("opt", chatType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void createGroupChat(List chatusers, Activity activity) {
        JSONArray userList = new JSONArray();
        ChatUser chatUser;
        // The id is added in the loop's update clause, after the cast in the body; for users A
        // then B, the array becomes [A.id, B.id] in list order.
        for (Iterator iterator = chatusers.iterator(); iterator.hasNext(); userList.put(chatUser.getId())) {
            chatUser = (ChatUser) iterator.next();
        }

        JSONObject jsonObject = new JSONObject();
        JsonUtil.putJsonValue("users", userList, jsonObject);
        SocketMsg socketMsg = new SocketMsg(1342189825, jsonObject.toString());

        // The dialog goes only to CreateGroupDialogCallback, which is the sole holder of it here.
        ProgressDialog progressDialog = NetProvider.showProgressDialog(activity, null);
        (new PendingRequest(socketMsg, new CreateGroupDialogCallback(activity, progressDialog))).send();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.chat_list_activity;
    }

    /**
     * flag is passed unchanged to LoadChatListTask; onCreate passes true.
     */
    public final void loadChats(boolean flag) {
        (new LoadChatListTask(this, flag)).execute(new String[]{""});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // selectedIds holds ChatUser objects; a missing or empty list does nothing.
        if (resultCode == RESULT_OK && requestCode == 99) {
            List selectedIds = (List) intent.getSerializableExtra("selectedIds");
            if (selectedIds != null && selectedIds.size() > 0) {
                if (selectedIds.size() == 1) {
                    ChatUser chatUser = (ChatUser) selectedIds.get(0);
                    // The one-to-one chat id is the user's id as a decimal string, the form
                    // ChatActivity parses back with parseLong.
                    openChat("" + chatUser.getId(), chatUser.getName(), 1, this);
                } else {
                    ChatUser chatUser;
                    JSONArray userList = new JSONArray();
                    for (Iterator iterator = selectedIds.iterator(); iterator.hasNext(); userList.put(chatUser.getId())) {
                        chatUser = (ChatUser) iterator.next();
                    }

                    JSONObject jsonObject = new JSONObject();
                    JsonUtil.putJsonValue("users", userList, jsonObject);
                    SocketMsg socketMsg = new SocketMsg(1342189825, jsonObject.toString());
                    // Unlike createGroupChat, the dialog is kept in the field, and the callback
                    // gets this activity and the chosen users.
                    progressDialog = NetProvider.showProgressDialog(this, null);
                    (new PendingRequest(socketMsg, new CreateGroupCallback(this, selectedIds))).send();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.right_btn: {
                Intent intent = new Intent();
                intent.setClass(this, SelectUserActivity.class);
                startActivityForResult(intent, 99);
                break;
            }
            default:
                // 不做任何处理
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //聊天列表适配器
        adapter = new ChatListAdapter(this, this, items);

        //设置聊天条目列表容器
        listView = (ListView) findViewById(R.id.listviewChat);
        emptyView = findViewById(R.id.emptyView);
        listView.setAdapter(adapter);

        //为聊天条目设置监听器
        listView.setOnItemClickListener(new ChatItemClickListener(this));  //单击监听
        ChatItemLongClickListener listener = new ChatItemLongClickListener(this);
        listView.setOnItemLongClickListener(listener);   //长击监听

        //设置聊天刷新器
        ChatNotifier.listHandler = new ChatListRefreshHandler(this);

        //加载聊天列表
        loadChats(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatNotifier.listHandler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Header state is reapplied on every resume: the right button becomes the create-chat
        // button and routes clicks to onClick.
        rightButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);  //主页面不显示返回键
        rightButton.setBackgroundResource(R.drawable.chat_create);
        rightButton.setOnClickListener(this);
    }
}
