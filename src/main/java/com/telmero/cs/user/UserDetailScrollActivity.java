/*
 * Pages through a contact list owned by a parent screen, SameCityActivity or UserListActivity,
 * picked by the "parent" extra, with one detail view per contact in a ScrollLayout. getDataList,
 * getAdapter and loadNextPage reach that parent through its static getInstance, so edits made here
 * change the parent's list and adapter directly. Loading runs in UserDetailScrollLoadTask on a
 * worker thread. fillItemView records each index's favorite flag and the user's own index, and
 * updatePage uses them to restyle the shared buttons on each page turn. updatePage also starts
 * loading more once the last item is reached. Results with request code 0 replace the whole
 * record; code 1 copies contact fields only.
 */
package com.telmero.cs.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.chat.ChatActivity;
import com.telmero.cs.common.CallPhoneListener;
import com.telmero.cs.common.CancelDialogListener;
import com.telmero.cs.common.OpenUserDetailListener;
import com.telmero.cs.common.SendSmsListener;
import com.telmero.cs.common.StartChatListener;
import com.telmero.cs.common.ViewAvatarListener;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;
import com.telmero.cs.view.ActionSheetPopup;
import com.telmero.cs.view.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通讯录用户可滚动详情Activity
 * 
 */

public class UserDetailScrollActivity extends BaseActivity implements View.OnClickListener, OpenUserDetailListener.UserScreen {

    /**
     * position is the current page and indexes the parent's data list, scrollLayout children and
     * favorites alike. selfPosition is -1 until an item with "self" equal to 1 is filled.
     */
    ScrollLayout scrollLayout;
    /**
     * Replaced each time a load starts, in onCreate and in updatePage.
     */
    ProgressDialog progressDialog;
    /**
     * Hidden on the user's own page and shown on every other page.
     */
    View indicatorView;
    int position;
    /**
     * Filled by buildItemViews; updatePage only accepts page indexes below its size.
     */
    List views = new ArrayList();
    int selfPosition = -1;
    /**
     * Integer favorite flags by list index, written by fillItemView and read by updatePage to set
     * the star.
     */
    List favorites = new ArrayList();

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper.
     */
    Handler handler = new UserDetailScrollHandler(this);

    /**
     * Stays null when "parent" matches neither name; getDataList and getAdapter then return null,
     * and loadNextPage returns false.
     */
    private Activity parentActivity;

    /**
     * Writes one contact into a page view and records its self and favorite state under index, so
     * updatePage can restyle the buttons later without rereading the JSON.
     */
    final void fillItemView(int index, JSONObject user, View itemView) {

        ((TextView) itemView.findViewById(R.id.company)).setText(user.optString("company"));
        String job = user.optString("job");
        // A blank or masked job (containing "***") shows a single space instead.
        if (TextUtil.isBlank(job) || job.indexOf("***") >= 0) {
            ((TextView) itemView.findViewById(R.id.job)).setText(" ");
        } else {
            ((TextView) itemView.findViewById(R.id.job)).setText(user.optString("job"));
        }
        ((TextView) itemView.findViewById(R.id.name)).setText(user.optString("name"));
        ((TextView) itemView.findViewById(R.id.mobile)).setText(user.optString("mobile"));
        ((TextView) itemView.findViewById(R.id.class_msg)).setText(user.optString("class"));
        ((TextView) itemView.findViewById(R.id.telephone)).setText(user.optString("telephone"));
        ((TextView) itemView.findViewById(R.id.email)).setText(user.optString("email"));
        ((TextView) itemView.findViewById(R.id.resident_city)).setText(user.optString("resident_city"));
        ((TextView) itemView.findViewById(R.id.address)).setText(user.optString("address"));

        // Matches only when the stored value equals Integer 1, such as a parsed JSON number 1; the
        // string "1" does not match.
        if (user.opt("self").equals(1)) {
            selfPosition = index;
        }

        // 保存收藏标志到列表favorites，用于favoriteButton状态恢复
        if (index < favorites.size()) {
            // Overwrites an existing slot or appends a new one; an appended flag lands at index
            // only if indexes are filled in order from 0.
            favorites.set(index, (Integer) user.opt("favorite"));
        } else {
            favorites.add((Integer) user.opt("favorite"));
        }

        // 头像载入
        String avatarId = user.optString("avatar_id");
        // With a blank avatar id, the view keeps its layout image and gets no click listener.
        if (!TextUtil.isBlank(avatarId)) {
            ImageView avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            // The loader is given default_image together with the target view.
            NetProvider.loadAvatarWithResource(user.optString("avatar_id"), this, avatarView, R.drawable.default_image);
            avatarView.setOnClickListener(new ViewAvatarListener(this, user));
        }
    }

    // 翻页时刷新按钮状态，翻到最后一条数据时加载更多
    static void updatePage(UserDetailScrollActivity activity, int index) {
        // Out-of-range indexes such as -1 or views.size() are ignored.
        if (index < activity.views.size() && index >= 0) {
            // The user's own page hides the indicator and shows the self-edit button; any other
            // page restores the contact-edit button.
            if (index == activity.selfPosition) {
                activity.indicatorView.setVisibility(View.INVISIBLE);
                activity.rightButton.setBackgroundResource(R.drawable.self_edit_button);
            } else {
                activity.indicatorView.setVisibility(View.VISIBLE);
                activity.rightButton.setBackgroundResource(R.drawable.contact_edit_button);
            }
            // A flag of 0 shows the normal star; any other value shows the pressed star.
            if (((Integer) activity.favorites.get(index)).intValue() == 0) {
                ((ImageView) activity.findViewById(R.id.favorite_button)).setImageResource(R.drawable.user_list_normal_star);
            } else {
                ((ImageView) activity.findViewById(R.id.favorite_button)).setImageResource(R.drawable.user_list_pres_star);
            }
            // Reaching the parent list's last entry triggers a background load; e.g. with 20
            // contacts, turning to index 19 starts it, and it runs again on every later arrival at
            // that page.
            if (index == activity.getDataList().size() - 1) {
                activity.progressDialog = NetProvider.showProgressDialog(activity, "正在加载");
                new Thread(new UserDetailScrollLoadMoreTask(activity)).start();
            }
        }
    }

    // 从指定位置开始为每条数据生成详情视图
    static void buildItemViews(UserDetailScrollActivity activity, int start) {
        // Cleared first so a rebuild does not append duplicate views.
        activity.views.clear();
        List dataList = activity.getDataList();
        for (; start < dataList.size(); start++) {
            // Inflated with no parent, so the view is not attached to any container here.
            View itemView = activity.getLayoutInflater().inflate(R.layout.user_detail_scroll_item, null);
            activity.fillItemView(start, (JSONObject) dataList.get(start), itemView);
            activity.views.add(itemView);
        }
    }

    @Override
    public JSONObject currentUser() {
        // Reads straight from the parent's list at the current page.
        return (JSONObject) getDataList().get(position);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.user_detail_scroll;
    }

    @Override
    public final void setupBackButton() {
        this.backButton.setBackgroundResource(R.drawable.back_button);
        this.backButton.setOnClickListener(new UserDetailScrollBackListener(this));
    }

    // 获取数据列表
    public final List getDataList() {
        // SameCityActivity supplies getContacts and UserListActivity supplies getUsers; with no
        // parent the result is null.
        List dataList = null;
        if (parentActivity != null) {
            if (parentActivity instanceof SameCityActivity) {
                dataList = ((SameCityActivity) parentActivity).getContacts();
            } else if (parentActivity instanceof UserListActivity) {
                dataList = ((UserListActivity) parentActivity).getUsers();
            }
        }
        return dataList;
    }

    // 获取列表Adapter，获取更多数据后刷新列表
    public final BaseAdapter getAdapter() {
        BaseAdapter adapter = null;
        if (parentActivity != null) {
            if (parentActivity instanceof SameCityActivity) {
                adapter = ((SameCityActivity) parentActivity).getAdapter();
            } else if (parentActivity instanceof UserListActivity) {
                adapter = ((UserListActivity) parentActivity).getAdapter();
            }
        }
        return adapter;
    }

    // 判断是否有更多的数据供加载
    public final boolean loadNextPage() {
        // Passes through the parent's own load-more result; with no parent it returns false.
        boolean hasMore = false;
        if (parentActivity != null) {
            if (parentActivity instanceof SameCityActivity) {
                hasMore = ((SameCityActivity) parentActivity).loadNextPage();
            } else if (parentActivity instanceof UserListActivity) {
                hasMore = ((UserListActivity) parentActivity).loadMore();
            }
        }
        return hasMore;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null no record is merged, but the RESULT_CANCELED check below still runs.
        if (data != null) {
            if (requestCode == 0) {
                // 从详情页面返回，当前用户的index为{position}
                String detail = data.getStringExtra("userDetail");
                if (detail != null) {
                    List dataList = this.getDataList();
                    int position = this.position;
                    JSONObject originUserJson = (JSONObject) dataList.get(position);
                    // The old favorite is read before the record is removed so the change can be
                    // detected afterwards.
                    int originFavorite = originUserJson.optInt("favorite");
                    dataList.remove(position);

                    // 替换数据列表，刷新视图
                    JSONObject userJson = JsonUtil.parseJson(detail);
                    dataList.add(position, userJson);
                    // Refilling also stores the new flag in favorites, so later page turns show
                    // the right star.
                    fillItemView(position, userJson, this.scrollLayout.getChildAt(position));

                    int newFavorite = userJson.optInt("favorite");
                    boolean favoriteChanged = (newFavorite != originFavorite);
                    // The star and the parent's adapter are refreshed only when the favorite flag
                    // actually changed.
                    if (favoriteChanged) {
                        if (userJson.optInt("favorite") == 0) {
                            ((ImageView) findViewById(R.id.favorite_button)).setImageResource(R.drawable.user_list_normal_star);
                        } else {
                            ((ImageView) findViewById(R.id.favorite_button)).setImageResource(R.drawable.user_list_pres_star);
                        }
                        getAdapter().notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 1) {
                String editDetail = data.getStringExtra("userDetail");
                if (editDetail != null) {
                    JSONObject editJson = JsonUtil.parseJson(editDetail);
                    List dataList = this.getDataList();
                    int position = this.position;
                    // Only seven contact fields are copied into the existing record in place;
                    // name, class, favorite and avatar are kept, and the adapter is always
                    // notified.
                    JSONObject temp = (JSONObject) dataList.get(position);
                    JsonUtil.putJsonValue("company", editJson.optString("company"), temp);
                    JsonUtil.putJsonValue("job", editJson.optString("job"), temp);
                    JsonUtil.putJsonValue("mobile", editJson.optString("mobile"), temp);
                    JsonUtil.putJsonValue("telephone", editJson.optString("telephone"), temp);
                    JsonUtil.putJsonValue("email", editJson.optString("email"), temp);
                    JsonUtil.putJsonValue("address", editJson.optString("address"), temp);
                    JsonUtil.putJsonValue("resident_city", editJson.optString("resident_city"), temp);
                    fillItemView(this.position, temp, this.scrollLayout.getChildAt(this.position));
                    this.getAdapter().notifyDataSetChanged();
                }
            }
        }

        // A cancelled child screen, e.g. the back key in UserDetail2Activity, closes this screen
        // too and reports the current page.
        if (resultCode == RESULT_CANCELED) {
            getIntent().putExtra("position", position);
            this.setResult(RESULT_CANCELED, getIntent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The current page index travels back to the caller in the result intent.
        getIntent().putExtra("position", position);
        setResult(RESULT_CANCELED, getIntent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The record is looked up before the switch, for every click.
        JSONObject user = (JSONObject) this.getDataList().get(position);
        switch (v.getId()) {
        case R.id.call_button: { // 拨号按钮处理
            final String mobile = user.optString("mobile");
            // A blank or masked mobile shows a toast instead of the confirm dialog.
            if (TextUtil.isBlank(mobile) || mobile.indexOf("***") >= 0) {
                Toast.makeText(this, "该用户已设置号码隐藏！", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder
                        .setTitle("确定拨打吗？")
                        .setMessage(mobile)
                        .setPositiveButton("确定", new CallPhoneListener(this, mobile))
                        .setNegativeButton("取消", new CancelDialogListener(this))
                        .create();
                builder.show();
            }
            break;
        }
        case R.id.message_button: { // 发短信按钮处理
            // The sheet is passed to both listeners along with the user record.
            ActionSheetPopup sheet = new ActionSheetPopup(this);
            sheet.getFirstButton().setText("站内私信");
            sheet.getFirstButton().setOnClickListener(new StartChatListener(this, user, sheet));
            sheet.getSecondButton().setText("手机短信");
            sheet.getSecondButton().setOnClickListener(new SendSmsListener(this, user, sheet));
            break;
        }
        case R.id.chat_button: { // 发私信
            String chatid = user.optString("id");
            String chatname = user.optString("name");
            Intent chat = new Intent();
            chat.setClass(this, ChatActivity.class);
            chat.putExtra("chatid", chatid);
            chat.putExtra("chatname", chatname);
            chat.putExtra("opt", 1);
            startActivity(chat);
            break;
        }
        case R.id.favorite_button: { // 收藏/取消收藏按钮处理
            // The flipped flag is written into the local record before the request, so the whole
            // updated record becomes the request body; e.g. 0 becomes 1.
            final int favorite = 1 - user.optInt("favorite"); // 新的favorite标志
            JsonUtil.putJsonValue("favorite", Integer.valueOf(favorite), user);
            // Copied now so the callback gets the page that was tapped, even if the user scrolls
            // on before the reply.
            int position = this.position;
            NetProvider.requestAsync("contact_update", // 更新服务器
                    user.toString(), this, new UserDetailScrollFavoriteCallback(this, favorite, position, user));
            break;
        }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupBackButton();
        this.titleView.setText("详情");

        // Starts on page 0 when no position is given.
        this.position = getIntent().getIntExtra("position", 0);

        String parent = getIntent().getStringExtra("parent");
        if ("SameCityActivity".equals(parent)) {
            parentActivity = SameCityActivity.getInstance();
        }
        // "ClassmateActivity" maps to UserListActivity; any other value leaves parentActivity
        // null.
        if ("ClassmateActivity".equals(parent)) {
            parentActivity = UserListActivity.getInstance();
        }

        this.scrollLayout = (ScrollLayout) findViewById(R.id.scrollLayout);
        this.scrollLayout.setPageListener(new UserDetailScrollPageListener(this));

        // 绑定编辑事件
        this.rightButton.setOnClickListener(new OpenUserDetailListener(this));
        // Initial style only; updatePage switches it to self_edit_button on the user's own page.
        this.rightButton.setBackgroundResource(R.drawable.contact_edit_button);
        this.rightButton.setVisibility(View.VISIBLE);

        // 按钮事件处理
        findViewById(R.id.call_button).setOnClickListener(this);
        findViewById(R.id.message_button).setOnClickListener(this);
        findViewById(R.id.chat_button).setOnClickListener(this);
        findViewById(R.id.favorite_button).setOnClickListener(this);

        this.indicatorView = this.findViewById(R.id.scrollIndicator);

        // 显示联系人数据
        this.progressDialog = NetProvider.showProgressDialog(this, "正在加载");
        new Thread(new UserDetailScrollLoadTask(this)).start();
    }
}
