/*
 * Shows one swipeable detail page per contact, backed by the list and adapter of the activity that
 * opened this one, which is SameCityActivity or UserListActivity as chosen by the "parent" extra,
 * and reads and changes that shared list directly. pageViews keeps one slot per list entry, null
 * until a view is created for it; bindPage sets the bottom bar and favourite icon for the shown
 * entry and, on the last entry, starts a thread to fetch more. Bottom-bar clicks call, message,
 * chat or toggle favourite for the entry at currentPosition, and results from request codes 0 and
 * 1 rewrite that entry and refill its page. On leaving, currentPosition is returned as the
 * "position" extra. onCreate must set parentActivity before fillPlaceholders and the pager,
 * because both reach the list through getUserList.
 */
package com.telmero.cs.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户详情界面
 */
public class UserDetailV4Activity extends BaseActivity implements View.OnClickListener, OpenUserDetailListener.UserScreen {
    private ViewPager pager;
    /**
     * Created in onCreate and notified after every in-place edit of an entry.
     */
    UserDetailV4PagerAdapter pagerAdapter;
    /**
     * Index-aligned with getUserList(): slot i belongs to entry i, and a null slot means that
     * page's view has not been inflated yet. It is a raw list, so readers cast to View.
     */
    ArrayList pageViews = new ArrayList();
    /**
     * 当前显示的页面
     */
    int currentPosition;

    /**
     * 调用此界面的上级界面
     */
    private Activity parentActivity;
    /**
     * Set by bindPage when the last entry is bound and shown while the next-page thread runs;
     * package-visible, so other classes in this package can reach it.
     */
    ProgressDialog loadingDialog;
    /**
     * Handler bound to this activity, built with the activity itself and package-visible for use
     * by other classes here.
     */
    Handler handler = new UserDetailV4Handler(this);

    /**
     * 底部按钮栏
     */
    private View bottomBar;

    /**
     * 切换至指定页面
     */
    final void bindPage(int position) {
        // Requires a parent list, and position must be a valid index in it.
        JSONObject userDetail = (JSONObject) getUserList().get(position);
        // A self value of 0 shows the action bar and the normal edit icon; any other value hides
        // the bar with INVISIBLE, which keeps its layout space, and uses the self-edit icon.
        if (userDetail.optInt("self") == 0) {
            // 底下隐藏的按钮区域弹出
            bottomBar.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(R.drawable.detail_btn_edit_selector);
        } else {
            // 隐藏底栏
            bottomBar.setVisibility(View.INVISIBLE);
            rightButton.setBackgroundResource(R.drawable.detail_btn_edit_self_selector);
        }
        // A favorite value of 0 gives the normal icon and any other value the pressed one;
        // onActivityResult repeats this rule.
        if (userDetail.optInt("favorite") == 0) {
            ((ImageView) findViewById(R.id.btn_bar_favorite)).setImageResource(R.drawable.btn_cons_normal_selector);
        } else {
            ((ImageView) findViewById(R.id.btn_bar_favorite)).setImageResource(R.drawable.btn_cons_pressed_selector);
        }

        // Binding the last loaded entry fetches more: with 20 users, binding position 19 shows the
        // dialog and then starts UserDetailV4NextTask on a new thread.
        if (position == getUserList().size() - 1) {
            // 显示加载圈圈
            loadingDialog = NetProvider.showProgressDialog(this, "正在加载");

            new Thread(new UserDetailV4NextTask(this)).start();
        }
    }

    /**
     * Writes the entry's fields into the page's views; a missing key shows as empty text because
     * optString returns "" for it.
     */
    final void fillPageView(JSONObject userDetail, View pageView) {
        TextView companyView = (TextView) pageView.findViewById(R.id.detail_company_view);
        companyView.setText(userDetail.optString("company"));

        String job = userDetail.optString("job");
        // 如果是设置隐藏则显示为空
        if (!TextUtil.isBlank(job) && job.indexOf("***") < 0) {
            TextView jobView = (TextView) pageView.findViewById(R.id.detail_job_view);
            jobView.setText(userDetail.optString("job"));
        } else {
            TextView jobView = (TextView) pageView.findViewById(R.id.detail_job_view);
            jobView.setText(" ");
        }
        TextView nameView = (TextView) pageView.findViewById(R.id.detail_name_view);
        nameView.setText(userDetail.optString("name"));

        TextView mobileView = (TextView) pageView.findViewById(R.id.detail_mobile_view);
        mobileView.setText(userDetail.optString("mobile"));

        TextView classView = (TextView) pageView.findViewById(R.id.detail_class_view);
        classView.setText(userDetail.optString("class"));

        TextView telephoneView = (TextView) pageView.findViewById(R.id.detail_telephone_view);
        telephoneView.setText(userDetail.optString("telephone"));

        TextView emailView = (TextView) pageView.findViewById(R.id.detail_email_view);
        emailView.setText(userDetail.optString("email"));
        TextView cityView = (TextView) pageView.findViewById(R.id.detail_city_view);
        cityView.setText(userDetail.optString("resident_city"));
        TextView addressView = (TextView) pageView.findViewById(R.id.detail_address_view);
        addressView.setText(userDetail.optString("address"));

        // The avatar is loaded and made clickable only when avatar_id is non-blank; otherwise the
        // image view and its listener are left as they were, which matters when an existing page
        // view is refilled.
        if (!TextUtil.isBlank(userDetail.optString("avatar_id"))) {
            ImageView clientImageView = (ImageView) pageView.findViewById(R.id.avatar_view);

            NetProvider.loadAvatarWithResource(userDetail.optString("avatar_id"),
                    UserDetailV4Activity.this, clientImageView, R.drawable.avatar_head);

            // 为每个页面添加头像监听事件
            clientImageView.setOnClickListener(new ViewAvatarListener(this, userDetail));
        }
    }

    /**
     * 填充占位的页面
     */
    final void fillPlaceholders(int index) {
        // Inserts a null slot for each index from index up to the list size, shifting later slots
        // right. With index 0, an empty pageViews and 5 users this gives five nulls. index must
        // not exceed pageViews.size(), or add throws IndexOutOfBoundsException.
        for (int i = index; i < getUserList().size(); i++) {
            pageViews.add(i, null);
        }
    }

    /**
     * 生成指定位置的页面视图并替换占位
     */
    static void createPageView(UserDetailV4Activity activity, int position) {
        List userList = activity.getUserList();
        View pageView = activity.getLayoutInflater().inflate(R.layout.inc_user_detail_page, null);
        activity.fillPageView((JSONObject) userList.get(position), pageView);
        activity.pageViews.set(position, pageView);
    }

    @Override
    public JSONObject currentUser() {
        // Serves OpenUserDetailListener.UserScreen by returning the entry currently shown.
        return (JSONObject) getUserList().get(currentPosition);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_user_detail_v4;
    }

    @Override
    public final void setupBackButton() {
        backButton.setBackgroundResource(R.drawable.user_detail_back_selector);
        // Overrides the base back button with this screen's own icon and a
        // UserDetailV4BackListener.
        backButton.setOnClickListener(new UserDetailV4BackListener(this));
    }

    /**
     * Returns the parent's list, which for UserListActivity is its own users field, so changes
     * made here also change the parent's data. Returns null when the parent is unset or of another
     * type.
     */
    public final List getUserList() {
        List list = null;
        if (parentActivity != null) {
            if (parentActivity instanceof SameCityActivity) {
                list = ((SameCityActivity) parentActivity).getContacts();
            } else if (parentActivity instanceof UserListActivity) {
                list = ((UserListActivity) parentActivity).getUsers();
            }
        }
        return list;
    }

    /**
     * Same parent dispatch as getUserList; onActivityResult calls notifyDataSetChanged on the
     * result so the parent list redraws.
     */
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

    /**
     * 是否还有后续记录
     */
    public final boolean loadNextPage() {
        // Delegates to the parent's loader. For UserListActivity, loadMore performs the request
        // and appends to the shared list before it returns. The result is false with no parent, or
        // when the loader reports no new page.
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
        if (data != null) {
            // Request 0 returns a whole replacement entry: it replaces the element at
            // currentPosition and refills that page, and the favourite icon and parent adapter are
            // updated only when favorite changed.
            if (requestCode == 0) {
                String userDetailStr = data.getStringExtra("userDetail");
                if (userDetailStr != null) {
                    // 用户详情变化，更新相应的UI
                    List userList = getUserList();
                    int position = currentPosition;
                    int oldFav = ((JSONObject) userList.get(position)).optInt("favorite");
                    // Removing and then adding at the same index keeps the list size and order;
                    // the existing page view at that index is refilled, not inflated again.
                    userList.remove(position);
                    JSONObject jsonObject = JsonUtil.parseJson(userDetailStr);
                    userList.add(position, jsonObject);
                    View pageView = (View) pageViews.get(position);
                    fillPageView(jsonObject, pageView);
                    // 刷新编辑界面详情
                    pagerAdapter.notifyDataSetChanged();

                    // 如果收藏的状态变化了，则修改图标
                    if (jsonObject.optInt("favorite") != oldFav) {
                        if (jsonObject.optInt("favorite") == 0) {
                            ((ImageView) findViewById(R.id.btn_bar_favorite))
                                    .setImageResource(R.drawable.btn_cons_normal_selector);
                        } else {
                            ((ImageView) findViewById(R.id.btn_bar_favorite))
                                    .setImageResource(R.drawable.btn_cons_pressed_selector);
                        }
                        // 刷新上级列表
                        getAdapter().notifyDataSetChanged();
                    }

                }
            } else if (requestCode == 1) {
                // Request 1 returns a profile whose seven contact fields are merged into the
                // existing entry; other keys such as name, favorite and avatar_id keep their old
                // values.
                String profile = data.getStringExtra("userDetail");
                if (profile != null) {
                    JSONObject jsonObject = JsonUtil.parseJson(profile);
                    List userList = getUserList();
                    int position = currentPosition;
                    JSONObject userObj = (JSONObject) userList.get(position);
                    JsonUtil.putJsonValue("company",
                            jsonObject.optString("company"), userObj);
                    JsonUtil.putJsonValue("job", jsonObject.optString("job"),
                            userObj);
                    JsonUtil.putJsonValue("mobile",
                            jsonObject.optString("mobile"), userObj);
                    JsonUtil.putJsonValue("telephone",
                            jsonObject.optString("telephone"), userObj);
                    JsonUtil.putJsonValue("email",
                            jsonObject.optString("email"), userObj);
                    JsonUtil.putJsonValue("address",
                            jsonObject.optString("address"), userObj);
                    JsonUtil.putJsonValue("resident_city",
                            jsonObject.optString("resident_city"), userObj);
                    // 刷新当前编辑界面的详情页面
                    View pageView = (View) pageViews.get(position);
                    fillPageView(userObj, pageView);
                    pagerAdapter.notifyDataSetChanged();
                    // 刷新上级列表
                    getAdapter().notifyDataSetChanged();
                }

            }
        }

        // Any cancelled result, with or without data, also closes this screen and passes
        // currentPosition back, as onBackPressed does.
        if (resultCode == RESULT_CANCELED) {
            // 从上个Activity返回来的，直接finish当前的
            getIntent().putExtra("position", currentPosition);
            setResult(RESULT_CANCELED, getIntent());
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 返回时设置新的位置
        getIntent().putExtra("position", currentPosition);
        // The result code is always RESULT_CANCELED; the caller receives the position only through
        // the extra.
        setResult(RESULT_CANCELED, getIntent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every button below acts on the entry at currentPosition.
        JSONObject userDetail = (JSONObject) getUserList().get(currentPosition);
        switch (v.getId()) {
        case R.id.btn_bar_call:
            // 拨打电话
            String mobile = userDetail.optString("mobile");
            // 如果是设置隐藏则不进行操作
            if (!TextUtil.isBlank(mobile) && mobile.indexOf("***") < 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UserDetailV4Activity.this);
                builder.setTitle("确定拨打吗？").setMessage(mobile)
                        .setPositiveButton("确定", new CallPhoneListener(this, mobile))
                        .setNegativeButton("取消", new CancelDialogListener(this)).create();
                builder.show();
            } else {
                Toast.makeText(UserDetailV4Activity.this, "该用户已设置号码隐藏！", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.btn_bar_message:
            // 选择私信或短信
            final ActionSheetPopup popup = new ActionSheetPopup(UserDetailV4Activity.this);
            popup.getFirstButton().setText("站内私信");
            // Both listeners get the entry together with the popup.
            popup.getFirstButton().setOnClickListener(new StartChatListener(this, userDetail, popup));

            popup.getSecondButton().setText("手机短信");
            popup.getSecondButton().setOnClickListener(new SendSmsListener(this, userDetail, popup));
            break;
        case R.id.btn_bar_chat:
            // 立即联系
            String userid = userDetail.optString("id");
            String username = userDetail.optString("name");
            // Opens ChatActivity with the entry's id and name as chatid and chatname.
            Intent intent = new Intent();
            intent.setClass(UserDetailV4Activity.this, ChatActivity.class);
            // 每个聊天都带入参数过去
            intent.putExtra("chatid", userid);
            intent.putExtra("chatname", username);
            intent.putExtra("opt", 1);
            startActivity(intent);
            break;
        case R.id.btn_bar_favorite:
            // 收藏按钮
            int newFavorite = 1 - userDetail.optInt("favorite");
            JSONObject favParams = JsonUtil.buildJson("id",
                    String.valueOf(userDetail.optInt("id")), "favorite",
                    String.valueOf(newFavorite));
            // The position is captured now because currentPosition can change from swiping while
            // the request is in flight.
            int position = currentPosition;
            // 异步提交收藏状态
            NetProvider.requestAsync("contact_update", favParams.toString(), this, new UserDetailV4FavoriteCallback(
                    this, newFavorite, userDetail, position));
            break;
        default:

            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBackButton();
        titleView.setText("详情");

        // 获取界面传递过来的参数
        currentPosition = getIntent().getIntExtra("position", 0);
        String parent = getIntent().getStringExtra("parent");
        // Only "SameCityActivity" and "ClassmateActivity" set a parent; any other value leaves it
        // null. For ClassmateActivity the parent is whichever UserListActivity was resumed most
        // recently, through getInstance.
        if ("SameCityActivity".equals(parent)) {
            parentActivity = SameCityActivity.getInstance();
        }
        if ("ClassmateActivity".equals(parent)) {
            parentActivity = UserListActivity.getInstance();
        }

        // Filled before the adapter is attached, so pageViews has one null slot per entry when the
        // pager first asks for pages.
        fillPlaceholders(0);

        pager = (ViewPager) findViewById(R.id.pager_view);
        pagerAdapter = new UserDetailV4PagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // The page listener is attached after this jump, so it is not notified of it; bindPage is
        // called explicitly at the end instead.
        pager.setCurrentItem(currentPosition);
        // 一页一页的翻动
        pager.setOnPageChangeListener(new UserDetailV4PageListener(this));

        rightButton.setOnClickListener(new OpenUserDetailListener(this));
        // 设置编辑按钮样式
        rightButton.setBackgroundResource(R.drawable.detail_btn_edit_selector);
        // bindPage at the end may replace this background, depending on the entry's self flag.
        rightButton.setVisibility(View.VISIBLE);

        findViewById(R.id.btn_bar_call).setOnClickListener(this);
        findViewById(R.id.btn_bar_message).setOnClickListener(this);
        findViewById(R.id.btn_bar_chat).setOnClickListener(this);
        findViewById(R.id.btn_bar_favorite).setOnClickListener(this);

        // Must be assigned before bindPage, which toggles its visibility.
        bottomBar = findViewById(R.id.bar_bottom);
        bindPage(currentPosition);

    }

}
