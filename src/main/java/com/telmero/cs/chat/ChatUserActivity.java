/*
 * Chat-info screen for a one-to-one chat (opt 1, the default) or a group chat (opt 2), identified
 * by the "chatid" and "chatname" extras. Members show in a grid through ChatMemberAdapter over
 * memberList, which LoadUserTask fills for single chats and GroupInfo for groups. Clear, quit,
 * mute and rename run through dialog listeners that read chatType, chatId and progressDialog from
 * this activity. Users picked in another screen return with request code 98. For a group they are
 * sent to the server as new members; for a single chat, a group chat is created from them plus the
 * current members.
 */
package com.telmero.cs.chat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.socket.ChatList;
import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.ChatUser;
import com.telmero.cs.socket.GroupInfo;
import com.telmero.cs.socket.PendingRequest;
import com.telmero.cs.socket.SocketMsg;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天室资料
 */
public class ChatUserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 1 for a single chat, 2 for a group; any other value gets only the clear and quit actions.
     */
    int chatType;
    String chatId;
    String chatName;
    ProgressDialog progressDialog;
    BaseAdapter adapter;
    /**
     * Shared with ChatMemberAdapter, whose cells cast these entries to ChatUser.
     */
    ArrayList memberList = new ArrayList();
    TextView nameView;
    private ImageView tipIcon;

    @Override
    protected final int getLayoutId() {
        return R.layout.chat_user_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 98 with RESULT_OK is handled, and data is read only after this check.
        if (resultCode != RESULT_OK || requestCode != 98)
            return;

        Serializable result = data.getSerializableExtra("selectedIds");
        List<ChatUser> users = (List<ChatUser>) result;
        if (null != users) {
            // Drops users already in the chat, relying on ChatUser.equals. If none remain, there
            // is nothing to add.
            users.removeAll(memberList);
        }
        if (users == null || users.size() <= 0)
            return;
        // Any non-single chat sends an add-members message carrying gc_id and an array of the new
        // user ids. AddMembersCallback gets the users and the progress dialog.
        if (chatType != 1) {
            JSONArray userIdArray = new JSONArray();
            for (ChatUser user : users) {
                userIdArray.put(user.getId());
            }
            JSONObject bodyJson = new JSONObject();
            JsonUtil.putJsonValue("gc_id", chatId, bodyJson);
            JsonUtil.putJsonValue("users", userIdArray, bodyJson);
            SocketMsg msg = new SocketMsg(1342189827, bodyJson.toString());

            // This local dialog goes to the callback; the progressDialog field is not set here.
            ProgressDialog progressDialog = NetProvider.showProgressDialog(this, null);
            PendingRequest request = new PendingRequest(msg, new AddMembersCallback(this, users, progressDialog));
            request.send();
        } else {
            // The current members are added back so the new group includes everyone. For example,
            // 1 chat partner plus 2 picked users gives 3.
            users.addAll(memberList);
            ChatListActivity.createGroupChat(users, this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.view_clear:
                AlertDialog.Builder clearDialog = new AlertDialog.Builder(this);
                clearDialog.setMessage("确认清除聊天记录")
                        .setPositiveButton("确定", new ChatUserClearListener(this))
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.view_quit:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确认清除记录并退出").setPositiveButton("确定", new ChatUserQuitListener(this))
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.view_tip:
                ContactsDao contactsDao = new ContactsDao();
                // Expects a ChatList row to exist for this chat type and id.
                ChatList chatList = (ChatList) contactsDao.queryFirst(ChatList.class,
                        ChatList.where(chatType, chatId), new String[0]);
                // Tip 1 switches to the off icon and 0 to the on icon. Then 1 - tip flips the
                // stored value (1 to 0, 0 to 1), so the icon matches the new state, just as
                // onCreate shows the off icon for tip 0.
                if (chatList.getTip() == 1) {
                    tipIcon.setImageResource(R.drawable.tip_off);
                } else {
                    tipIcon.setImageResource(R.drawable.tip_on);
                }
                chatList.setTip(1 - chatList.getTip());
                // Persists the flipped flag before the chat list handler is sent message 999.
                contactsDao.update(chatList, chatList.where());
                ChatNotifier.listHandler.sendEmptyMessage(999);
                break;
            case R.id.view_modify_groupname:
                EditText newGroupName = new EditText(this);
                // Caps the name at 10 characters. RenameClickListener gets this EditText to read
                // the name from.
                newGroupName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                newGroupName.setHint("请输入群名称");
                new AlertDialog.Builder(this).setTitle("修改群名称").setIcon(android.R.drawable.ic_dialog_info)
                        .setView(newGroupName).setPositiveButton("确定", new RenameClickListener(this, newGroupName))
                        .setNegativeButton("取消", null).show();
                break;
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText("聊天信息");
        GridView gridView = (GridView) findViewById(R.id.lv_users);
        chatId = getIntent().getStringExtra("chatid");
        chatName = getIntent().getStringExtra("chatname");
        nameView = (TextView) findViewById(R.id.view_user_name);
        nameView.setText(chatName);
        // Defaults to 1, a single chat, when the extra is missing.
        chatType = getIntent().getIntExtra("opt", 1);
        if (chatType == 1) {
            new LoadUserTask(this).execute("");
        } else if (chatType == 2) {
            // A non-null return seeds memberList right away; UserListCallback is handed to
            // fetchGroup for a later result.
            GroupInfo groupInfo = GroupInfo.fetchGroup(chatId, new UserListCallback(this));
            if (null != groupInfo) {
                memberList.addAll(groupInfo.getUsers());
            }
            View itemView = findViewById(R.id.layout_modify_groupname);
            itemView.setVisibility(View.VISIBLE);
            findViewById(R.id.view_modify_groupname).setOnClickListener(this);
            View tipView = findViewById(R.id.view_tip);
            tipView.setOnClickListener(this);
            tipIcon = (ImageView) findViewById(R.id.img_tip);
            tipView.setVisibility(View.VISIBLE);
            // 从数据库获取，消息是否屏蔽
            ContactsDao contactsDao = new ContactsDao();
            ChatList chatList = (ChatList) contactsDao.queryFirst(ChatList.class,
                    ChatList.where(chatType, chatId), new String[0]);
            // For tip 0 the off icon is shown; otherwise the layout's default image stays.
            if (chatList.getTip() == 0) {
                tipIcon.setImageResource(R.drawable.tip_off);
            }
        }
        View quitView = findViewById(R.id.view_quit);
        quitView.setVisibility(View.VISIBLE);
        quitView.setOnClickListener(this);
        findViewById(R.id.view_clear).setOnClickListener(this);

        // Built after memberList is seeded, so group members returned by fetchGroup appear on the
        // first layout.
        adapter = new ChatMemberAdapter(this, memberList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new UserListItemClickListener(this));
        gridView.setOnItemLongClickListener(new MemberRemoveListener(this));

        setupBackButton();
    }

}
