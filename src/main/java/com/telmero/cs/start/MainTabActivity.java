/*
 * Hosts five bottom tabs, each an embedded activity launched from its own intent, and onClick
 * keeps the icon bar, the title and the selected tab in step. onCreate builds the tabs, loads the
 * unread total and the guide overlay, may jump straight to the chat tab and registers a
 * MainTabHandler with ChatNotifier. onWindowFocusChanged may then slide a cover layout away.
 * finish() only asks for confirmation, while exitApp does the real shutdown and saves the
 * new-notice flag that MyContactsApp reads back at start-up. The static instance field is set in
 * onCreate and cleared in exitApp.
 */
package com.telmero.cs.start;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.chat.ChatListActivity;
import com.telmero.cs.more.MoreActivity;
import com.telmero.cs.notice.NoticeListActivity;
import com.telmero.cs.socket.ChatList;
import com.telmero.cs.socket.ChatNotifier;
import com.telmero.cs.socket.SocketClient;
import com.telmero.cs.user.SameCityActivity;
import com.telmero.cs.user.UserListActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.DialogHelper;
import com.telmero.cs.util.DisplayUtil;
import com.telmero.cs.util.LocationHelper;
import com.telmero.cs.vo.Profile;
import com.umeng.update.UmengUpdateAgent;

/**
 * 主界面
 */
public class MainTabActivity extends TabActivity implements OnClickListener {
	/* Instance */
	public static MainTabActivity instance = null;

	/* Widgets */
	private TabHost tabHost;
	/**
	 * onClick swaps each icon between its press and normal drawable, and gives each icon's parent
	 * the selected or the normal tab background.
	 */
	private ImageView tabIconNotice, tabIconChat, tabIconUserList,
			tabIconSameCity, tabIconMore;
	public ImageButton leftButton;
	private TextView titleView;

	private Intent noticeIntent, chatIntent, userListIntent, sameCityIntent,
			moreIntent;

	/**
	 * The handler is created while the activity is constructed on the main thread, so runnables
	 * posted to it run on the UI thread.
	 */
	private Handler handler = new Handler();
	View separatorOne;
	View separatorTwo;
	View shadowView;
	/**
	 * The cover animation in onWindowFocusChanged uses this value as its end point.
	 */
	int coverDistance;
	RelativeLayout coverLayout;

	/**
	 * Every tab gets the same tab_bg drawable as its indicator icon. The tag passed here is what
	 * onClick later selects with setCurrentTabByTag.
	 */
	private TabHost.TabSpec createTab(String tag, int resTitle, Intent intent) {
		return tabHost.newTabSpec(tag)
				.setIndicator(getString(resTitle),
						getResources().getDrawable(R.drawable.tab_bg))
				.setContent(intent);
	}

	/**
	 * The steps run in a fixed order. The static instance is cleared and location stops first.
	 * super.finish() closes the activity without this class's confirmation dialog. The socket is
	 * disconnected only when a user is set. Then the notice flag is saved, the DAOs are closed and
	 * the app is restarted.
	 */
	public final void exitApp() {
		instance = null;
		LocationHelper.stopLocation();
		super.finish();

		if (SocketClient.getInstance().getCurrentUser() != null) {
			SocketClient.getInstance().disconnect();
		}

		// 保存自身状态
		String userid = ((Profile) new ContactsDao(this).queryFirst(
				Profile.class, "id=1", (String[]) null)).getUserid();
		// The preferences file is named after the profile's user id. It is the same file
		// MyContactsApp.onCreate reads new_notice from on the next start, and commit() writes it
		// synchronously.
		SharedPreferences sp = getSharedPreferences(userid, MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("new_notice", MyContactsApp.hasNewNotice);
		ed.commit();

		ContactsDao.closeAll();
		DialogHelper.restartApp(MyContactsApp.instance);
	}

	/**
	 * The badge runnable is posted before the unread query, and the total is posted afterwards;
	 * the query itself runs on the calling thread. The count!=0 filter does not change the sum:
	 * chat rows with counts 2, 0 and 5 give 7.
	 */
	public final void loadUnreadCount() {
		handler.post(new ShowBadgeRunnable(this));
		final long totalUnread = new ContactsDao().sum(ChatList.class,
				"count", "count!=0");
		handler.post(new ShowOnNonZeroRunnable(this, totalUnread));
	}

	/**
	 * The guide overlay stays hidden only when both profile_guide and sina_weibo_uid are stored
	 * for this user. If either key is missing, it is shown again.
	 */
	public final void updateGuideOverlay() {
		String userid = ((Profile) new ContactsDao(this).queryFirst(
				Profile.class, "id=1", (String[]) null)).getUserid();
		SharedPreferences sp = getSharedPreferences(userid, MODE_PRIVATE);
		if (sp.contains("profile_guide") && sp.contains("sina_weibo_uid")) {
			findViewById(R.id.overlay_guide).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.overlay_guide).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		View overlayView = findViewById(R.id.overlay_guide);
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& overlayView.getVisibility() == View.VISIBLE) {
			overlayView.setVisibility(View.GONE);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void finish() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("提示").setMessage("确定退出吗？")
				.setPositiveButton("确定", new ConfirmClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).create();
		ab.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttachedToWindow() {
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		super.onAttachedToWindow();
	}

	/**
	 * Each branch marks the tapped icon as pressed and the other four as normal, and moves the
	 * selected background to the tapped icon's parent. It then switches to the tab with the
	 * matching tag: A notice, B chat, C user list, D same-city, E more.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_icon_notice: {
			/* 切换Tab标签 */
			tabIconNotice.setImageResource(R.drawable.btn_tab_notice_press);
			tabIconChat.setImageResource(R.drawable.btn_tab_chat_normal);
			tabIconUserList.setImageResource(R.drawable.btn_tab_contacts_normal);
			tabIconSameCity.setImageResource(R.drawable.btn_tab_samecity_normal);
			tabIconMore.setImageResource(R.drawable.btn_tab_more_normal);

			((View) tabIconNotice.getParent())
					.setBackgroundResource(R.drawable.tab_sel_bg);
			titleView.setText(R.string.main_tab_notice);
			((View) tabIconChat.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconUserList.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconSameCity.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconMore.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);

			tabHost.setCurrentTabByTag("A_TAB");
			break;
		}
		case R.id.tab_icon_chat: {
			/* 切换Tab标签 */
			tabIconChat.setImageResource(R.drawable.btn_tab_chat_press);
			tabIconNotice.setImageResource(R.drawable.btn_tab_notice_normal);
			tabIconUserList.setImageResource(R.drawable.btn_tab_contacts_normal);
			tabIconSameCity.setImageResource(R.drawable.btn_tab_samecity_normal);
			tabIconMore.setImageResource(R.drawable.btn_tab_more_normal);

			((View) tabIconChat.getParent())
					.setBackgroundResource(R.drawable.tab_sel_bg);
			((View) tabIconNotice.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconUserList.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconSameCity.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconMore.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);

			titleView.setText("私聊");
			tabHost.setCurrentTabByTag("B_TAB");
			break;
		}
		case R.id.tab_icon_userlist: {
			/* 切换Tab标签 */
			tabIconUserList.setImageResource(R.drawable.btn_tab_contacts_press);
			tabIconChat.setImageResource(R.drawable.btn_tab_chat_normal);
			tabIconNotice.setImageResource(R.drawable.btn_tab_notice_normal);
			tabIconSameCity.setImageResource(R.drawable.btn_tab_samecity_normal);
			tabIconMore.setImageResource(R.drawable.btn_tab_more_normal);

			((View) tabIconUserList.getParent())
					.setBackgroundResource(R.drawable.tab_sel_bg);
			((View) tabIconChat.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconNotice.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconSameCity.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconMore.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);

			tabHost.setCurrentTabByTag("C_TAB");
			break;
		}
		case R.id.tab_icon_samecity: {
			/* 切换Tab标签 */
			tabIconSameCity.setImageResource(R.drawable.btn_tab_samecity_press);
			tabIconChat.setImageResource(R.drawable.btn_tab_chat_normal);
			tabIconUserList.setImageResource(R.drawable.btn_tab_contacts_normal);
			tabIconNotice.setImageResource(R.drawable.btn_tab_notice_normal);
			tabIconMore.setImageResource(R.drawable.btn_tab_more_normal);

			((View) tabIconSameCity.getParent())
					.setBackgroundResource(R.drawable.tab_sel_bg);
			((View) tabIconChat.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconUserList.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconNotice.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconMore.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);

			titleView.setText("同城");
			tabHost.setCurrentTabByTag("D_TAB");
			break;
		}
		case R.id.tab_icon_more: {
			/* 切换Tab标签 */
			tabIconMore.setImageResource(R.drawable.btn_tab_more_press);
			tabIconChat.setImageResource(R.drawable.btn_tab_chat_normal);
			tabIconUserList.setImageResource(R.drawable.btn_tab_contacts_normal);
			tabIconSameCity.setImageResource(R.drawable.btn_tab_samecity_normal);
			tabIconNotice.setImageResource(R.drawable.btn_tab_notice_normal);

			((View) tabIconMore.getParent())
					.setBackgroundResource(R.drawable.tab_sel_bg);
			((View) tabIconChat.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconUserList.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconSameCity.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);
			((View) tabIconNotice.getParent())
					.setBackgroundResource(R.drawable.tab_normal_bg);

			titleView.setText("设置");
			tabHost.setCurrentTabByTag("E_TAB");
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainTabActivity.instance = MainTabActivity.this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_main);

		// umeng更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// Update checks also run on mobile data, because only-Wi-Fi mode was turned off just
		// above.
		UmengUpdateAgent.update(this);

		// 绑定控件
		leftButton = (ImageButton) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText(R.string.main_tab_notice);

		/* 创建页面框架 */
		noticeIntent = new Intent(this, NoticeListActivity.class);
		chatIntent = new Intent(this, ChatListActivity.class);
		userListIntent = new Intent(this, UserListActivity.class);
		sameCityIntent = new Intent(this, SameCityActivity.class);
		moreIntent = new Intent(this, MoreActivity.class);

		/* Bind event handlers。 */
		tabIconNotice = (ImageView) findViewById(R.id.tab_icon_notice);
		tabIconNotice.setOnClickListener(this);
		tabIconChat = (ImageView) findViewById(R.id.tab_icon_chat);
		tabIconChat.setOnClickListener(this);
		tabIconUserList = (ImageView) findViewById(R.id.tab_icon_userlist);
		tabIconUserList.setOnClickListener(this);
		tabIconSameCity = (ImageView) findViewById(R.id.tab_icon_samecity);
		tabIconSameCity.setOnClickListener(this);
		tabIconMore = (ImageView) findViewById(R.id.tab_icon_more);
		tabIconMore.setOnClickListener(this);

		// tab页导航
		tabHost = getTabHost();
		// Tabs are added in the same order as the bottom icons. Their tags must match the strings
		// that onClick and the module_index branch pass to setCurrentTabByTag.
		tabHost.addTab(createTab("A_TAB", R.string.TAB_NOTICE, noticeIntent));
		tabHost.addTab(createTab("B_TAB", R.string.TAB_CHAT, chatIntent));
		tabHost.addTab(createTab("C_TAB", R.string.TAB_USER, userListIntent));
		tabHost.addTab(createTab("D_TAB", R.string.TAB_SAMECITY,
				sameCityIntent));
		tabHost.addTab(createTab("E_TAB", R.string.TAB_MORE, moreIntent));

		// bottom bar header
		separatorOne = findViewById(R.id.bottom_bar_separator_1);
		separatorTwo = findViewById(R.id.bottom_bar_separator_2);

		// 加载未读数并更新UI图标
		loadUnreadCount();
		// This must run after setContentView, because it looks up overlay_guide in the inflated
		// layout.
		updateGuideOverlay();

		// module_index 为 1 时跳到chat模块
        if (getIntent().getIntExtra("module_index", 0) == 1) {
            // This repeats the chat-tab restyling from onClick, applied when the launching intent
            // carries module_index 1. Any other value, or none, leaves the first tab, notice,
            // selected.
            tabIconNotice.setImageResource(R.drawable.btn_tab_notice_normal);
            tabIconChat.setImageResource(R.drawable.btn_tab_chat_press);
            tabIconUserList.setImageResource(R.drawable.btn_tab_contacts_normal);
            tabIconSameCity.setImageResource(R.drawable.btn_tab_samecity_normal);
            tabIconMore.setImageResource(R.drawable.btn_tab_more_normal);

            ((View) tabIconNotice.getParent())
                    .setBackgroundResource(R.drawable.tab_normal_bg);
            ((View) tabIconChat.getParent())
                    .setBackgroundResource(R.drawable.tab_sel_bg);
            ((View) tabIconUserList.getParent())
                    .setBackgroundResource(R.drawable.tab_normal_bg);
            ((View) tabIconSameCity.getParent())
                    .setBackgroundResource(R.drawable.tab_normal_bg);
            ((View) tabIconMore.getParent())
                    .setBackgroundResource(R.drawable.tab_normal_bg);

            titleView.setText("私信");
            tabHost.setCurrentTabByTag("B_TAB");
        }

		ChatNotifier.foregroundHandler = new MainTabHandler(this);

		// 其他界面元素初始化
		shadowView = findViewById(R.id.overlay_shadow);
		coverLayout = (RelativeLayout) findViewById(R.id.cover_layout);
		// LayoutSizeListener receives this activity and is called on every layout pass of the
		// cover layout's view tree.
		coverLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutSizeListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String sm = intent.getStringExtra("START_ACTIVITY_MARK");
		if ("START_ACTIVITY_MARK_CLASSMATE_REFRESH".equals(sm)) {
			String condId = intent.getStringExtra("cond_id");
			String condValue = intent.getStringExtra("cond_value");
			String nameValue = intent.getStringExtra("name_1");

			UserListActivity.getInstance().applyCondition(condId, condValue,
					nameValue);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		boolean coverAnim = getIntent().getBooleanExtra("cover_anim", false);
		if (coverAnim && coverLayout.getVisibility() == View.VISIBLE && hasFocus) {
			int windowHeight = DisplayUtil.getWindowHeight(this);
			int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
			// The end offset is coverDistance minus the window height without the status bar. With
			// a 1280 px window, a 50 px status bar and coverDistance 200, the cover moves 200 -
			// 1230 = -1030 px, upward, over 800 ms, and setFillAfter keeps it there.
			TranslateAnimation translateAnimation = new TranslateAnimation(0,
					0, 0, coverDistance - (windowHeight - statusBarHeight));
			translateAnimation.setDuration(800);
			translateAnimation.setInterpolator(new LinearInterpolator());
			translateAnimation.setFillAfter(true);
			Runnable startAnimationAction = new AnimationStartRunnable(this,
					translateAnimation);
			// Posting with zero delay defers the runnable until this callback returns. So the
			// listener set on the next line is already attached when the runnable runs on the UI
			// thread.
			coverLayout.postDelayed(startAnimationAction, 0);
			translateAnimation.setAnimationListener(new MainAnimationListener(
					this));
		} else {
			coverLayout.setVisibility(View.GONE);
		}
	}
}
