/*
 * Chat screen for one conversation, chosen by the chatid, chatname and opt extras: opt 1 is a
 * one-to-one chat whose id is the peer's numeric user id, and opt 2 is a group chat. Typed
 * messages are appended to the in-memory list shown by ChatMessageAdapter and sent through
 * SocketClient. On success they are stored as a ChatRecord and pushed to the chat list through
 * ChatNotifier. LoadRecordsTask reloads history on every resume, incoming traffic reaches the
 * listener and handler placed in ChatNotifier's static fields until onDestroy clears them, and the
 * right header button opens ChatUserActivity for request code 100.
 */
package com.telmero.cs.chat;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.socket.ChatList;
import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.ChatRecord;
import com.telmero.cs.socket.GroupInfo;
import com.telmero.cs.socket.SocketClient;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.DateFormatter;
import com.telmero.cs.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener {
    protected static final String TAG = ChatActivity.class.getName();
    /**
     * Backing list of the adapter; each change must be followed by notifyDataSetChanged, as
     * addMessage and the delete menu do.
     */
    List messages = new ArrayList();
    ChatMessageAdapter adapter;
    String chatId;
    String chatName;
    /**
     * 1 means a one-to-one chat and 2 a group chat; onCreate overwrites this from the opt extra,
     * which also defaults to 1.
     */
    int chatType = 1;
    ContactsDao database;
    private ListView listView;
    private com.telmero.cs.socket.MessageHandler messageListener;
    private EditText inputEdit;
    private Button sendButton;

    private void hideKeyboard(MotionEvent motionEvent) {
        // Acts only on ACTION_DOWN, and only when a focused view with a window token exists; a tap
        // on the list or background then closes the soft keyboard.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Must run on the UI thread, because it notifies the adapter.
     */
    void addMessage(ChatMessage chatMessage) {
        messages.add(chatMessage);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the unread count of this chat's ChatList row to zero and saves it. It then sends
     * message 999 to the chat list screen, if one is registered, and reloads the tab's unread
     * total. If no row matches chatType and chatId, it does nothing.
     */
    final void clearUnread() {
        ChatList chatList = (ChatList) database.queryFirst(ChatList.class, ChatList.where(chatType, chatId), new String[0]);
        if (chatList != null) {
            chatList.setCount(0);
            database.update(chatList, chatList.where());
            if (ChatNotifier.listHandler != null)
                ChatNotifier.listHandler.sendEmptyMessage(999);
            MainTabActivity.instance.loadUnreadCount();
        }
    }

    private void loadHistory() {
        // A null chatId leaves nothing to load, so no task starts.
        if (chatId != null) {
            (new LoadRecordsTask(this)).execute(new String[]{""});
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles the result of ChatUserActivity, opened with request code 100. The flag extra
        // chooses between finishing this screen, retitling it from the returned chatName, or, for
        // -1, reloading history. A missing flag reads as 0, and nothing happens.
        if (resultCode == RESULT_OK && requestCode == 100) {
            int i = intent.getIntExtra("flag", 0);
            if (i == 1342189830) {
                finish();
            } else {
                if (i == 1342189826) {
                    chatName = intent.getStringExtra("chatName");
                    titleView.setText(chatName);
                } else {
                    if (i == -1) {
                        loadHistory();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == sendButton.getId()) {
            //如果是群组聊天
            if (chatType == 2) {
                GroupInfo groupInfo = GroupInfo.getCached(chatId);
                if (groupInfo != null
                        && !groupInfo.getUsers().contains(SocketClient.getInstance().getCurrentUser())) {
                    Toast.makeText(this, "您已被其他同学移出此聊天室", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            String content = inputEdit.getText().toString();
            // A message is built only when isBlank, given both the text and chatId, returns false.
            if (!TextUtil.isBlank(content, chatId)) {
                //创建聊天消息
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setType(1);
                if (chatType == 1) {
                    // For one-to-one chats, chatId must parse as a long, or parseLong throws
                    // NumberFormatException.
                    chatMessage.setReceiver(Long.parseLong(chatId));  //设置接收者
                } else {
                    chatMessage.setGroupId(chatId);
                }

                //设置发送者并填充消息其它属性
                chatMessage.setSender(SocketClient.getInstance().getCurrentUser());
                chatMessage.setStatus(1);
                chatMessage.setContent(content);
                chatMessage.setSendTime(DateFormatter.nowMillis());

                // The message is shown and the input cleared before sending, so it stays on screen
                // even when the send fails.
                addMessage(chatMessage);
                inputEdit.setText("");
                // The socket message type depends only on whether this is a group chat.
                int msgType = chatType == 2 ? 1342189829 : 1342189569;
                SocketMsg socketMsg = new SocketMsg(msgType, chatMessage.toJson());
                // A negative return from send counts as failure: only a toast appears, and nothing
                // is written to the database or the chat list.
                if (SocketClient.getInstance().send(socketMsg) < 0) {
                    Toast.makeText(this, "网络异常或未登录", Toast.LENGTH_SHORT).show();
                } else {
                    //保存消息记录
                    ChatRecord chatRecord = ChatRecord.message2record(chatMessage);
                    database.insert(chatRecord);
                    ChatNotifier.updateChatList(chatType, chatId, content, chatName, false);
                }
            }
        } else {
            // Unlike the send path, this membership check runs whatever chatType is; it only fires
            // when group info is cached for chatId.
            if (v.getId() == rightButton.getId()) {
                //弹出当前聊天窗口名单
                GroupInfo groupInfo  = GroupInfo.getCached(chatId);
                if (groupInfo != null
                        && !groupInfo.getUsers().contains(SocketClient.getInstance().getCurrentUser())) {
                    Toast.makeText(this, "您已被其他同学移出此聊天室", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("opt", chatType);
                    intent.putExtra("chatid", chatId);
                    intent.putExtra("chatname", chatName);
                    intent.setClass(this, ChatUserActivity.class);
                    // Request code 100 routes the answer back to onActivityResult.
                    startActivityForResult(intent, 100);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the header views that super.onCreate looked up.
        setupBackButton();
        database = new ContactsDao();

        //获取聊天组id，名称和聊天类型
        chatId = getIntent().getStringExtra("chatid");
        chatName = getIntent().getStringExtra("chatname");
        chatType = getIntent().getIntExtra("opt", 1);

        //聊天消息列表控件
        listView = (ListView) findViewById(R.id.listViewMessage);
        listView.setOnTouchListener(this);

        //消息列表
        adapter = new ChatMessageAdapter(this, messages);
        listView.setAdapter(adapter);

        //发送消息按钮和输入框
        sendButton = (Button) findViewById(R.id.buttonSend);
        inputEdit = (EditText) findViewById(R.id.editTextRecordPath);

        //设置记录列表监听器
        ChatRecordLongClickListener listener = new ChatRecordLongClickListener(this);
        listView.setOnItemLongClickListener(listener);

        //设置消息监听器
        messageListener = new ChatSocketCallback(this);
        sendButton.setOnClickListener(this);

        //设置菜单显示按钮
        rightButton.setBackgroundResource(R.drawable.icon_menu);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        //设置群聊
        ChatNotifier.msgListener = messageListener;
        // msgListener is set for every chat but chatHandler only for group chats. An uncached
        // group is loaded by RefreshGroupRunnable on a new thread.
        if (chatType == 2) {   //如果是群聊
            ChatNotifier.chatHandler = new MessageHandler(this);
            if (GroupInfo.getCached(chatId) == null) {
                new Thread(new RefreshGroupRunnable(this)).start();
            }
        }
        clearUnread();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single menu item with id 0, which onOptionsItemSelected handles.
        menu.add(0, 0, 0, "删除聊天记录");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatNotifier.msgListener = null;
        ChatNotifier.chatHandler = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);

        switch (menuItem.getItemId()) {
            case 0:
                // The screen is cleared first, then stored records are deleted. For one-to-one
                // chats, these are rows with no gcid whose sender is the numeric chatId. For
                // groups, they are rows whose gcid equals chatId, quoted by sqlEscapeString.
                messages.clear();
                adapter.notifyDataSetChanged();
                if (chatType == 1) {
                    database.delete(ChatRecord.class, "gcid is null and sender=" + Long.parseLong(chatId));
                    break;
                } else {
                    database.delete(ChatRecord.class, "gcid=" + DatabaseUtils.sqlEscapeString(chatId));
                    break;
                }
        }
        return true;
    }

    @Override
    protected void onResume() {
        // loadHistory only starts LoadRecordsTask; the scroll below uses the list's count at this
        // moment.
        loadHistory();
        listView.setSelection(listView.getCount() - 1);
        super.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        hideKeyboard(motionEvent);
        // Returning false lets the list still handle the touch for scrolling and long clicks.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideKeyboard(event);
        return super.onTouchEvent(event);
    }
}
