/*
 * Settings screen that routes every row through one onClick switch on the view id. Most rows open
 * another screen. Logout and clear-location first ask for confirmation in a dialog whose buttons
 * are listener classes of this package, and the voice prompt row toggles a flag. Per-user state
 * lives in a SharedPreferences file named by the user id of profile row 1. onCreate opens that
 * file, and onClick and onResume read it; the presence of the "profile_guide" and "sina_weibo_uid"
 * keys hides the matching guide hints.
 */
package com.telmero.cs.more;

import com.telmero.cs.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.start.MyContactsApp;
import com.telmero.cs.user.ProfileActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.vo.Profile;
import com.telmero.cs.weibo.LinkWeiboActivity;
import com.telmero.cs.wxapi.WXEntryActivity;

public class MoreActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Current voice prompt setting, copied into MyContactsApp.voicePromptsEnabled and the
	 * "voice_prompts" preference each time it is toggled.
	 */
	private boolean voicePromptsEnabled;
	/**
	 * Opened in onCreate. onClick and onResume call it without a null check, so they rely on
	 * onCreate having run first.
	 */
	private SharedPreferences preferences;
	private Dialog dialog;

	@Override
	protected final int getLayoutId() {
		return R.layout.more_main;
	}

	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		switch (paramView.getId()) {
		case R.id.wxlink:
			localIntent.setClass(this, WXEntryActivity.class);
			startActivity(localIntent);
			break;
		case R.id.my_profile:
			localIntent.setClass(this, ProfileActivity.class);
			startActivity(localIntent);
			// Only the key's presence is read, not its value. Writing it once hides the profile
			// guide on the next onResume and lets the main tab refresh its overlay.
			if (!this.preferences.contains("profile_guide")) {
				SharedPreferences.Editor editor = this.preferences
						.edit();
				editor.putString("profile_guide", "");
				editor.commit();
				MainTabActivity.instance.updateGuideOverlay();
			}
			break;
		case R.id.weibo_link:
			localIntent.setClass(this, LinkWeiboActivity.class);
			startActivity(localIntent);
			// The same presence-only scheme marks the weibo guide as seen; the stored string
			// itself is never read in this class.
			if (!this.preferences.contains("sina_weibo_uid")) {
				SharedPreferences.Editor editor = this.preferences
						.edit();
				editor.putString("sina_weibo_uid", "");
				editor.commit();
				MainTabActivity.instance.updateGuideOverlay();
			}
			break;
		case R.id.logout:
			AlertDialog.Builder logoutDialog = new AlertDialog.Builder(this);
			logoutDialog.setTitle("提示").setMessage("确定要注销吗？")
					.setPositiveButton("确定", new LogoutConfirmListener(this))
					.setNegativeButton("取消", new DialogCancelListener(this))
					.create();
			logoutDialog.show();
			break;
		case R.id.voice_prompts:
			// Example: a stored true becomes false after a tap. The off icon is shown, and both
			// the preference and the app-wide flag become false.
			this.voicePromptsEnabled = (!this.voicePromptsEnabled);
			if (this.voicePromptsEnabled)
				((ImageView) findViewById(R.id.voice_prompts))
						.setImageResource(R.drawable.ioscheckboxon);
			else
				((ImageView) findViewById(R.id.voice_prompts))
						.setImageResource(R.drawable.ioscheckboxoff);
			SharedPreferences.Editor editor = this.preferences.edit();
			MyContactsApp.voicePromptsEnabled = this.voicePromptsEnabled;
			editor.putBoolean("voice_prompts", this.voicePromptsEnabled);
			editor.commit();
			break;
		case R.id.push_info_setting:
			localIntent.setClass(this, PushInfoSettingActivity.class);
			startActivity(localIntent);
			break;
		case R.id.login_pwd_setting:
			localIntent.setClass(this, LoginPwdSettingActivity.class);
			startActivity(localIntent);
			break;
		case R.id.clear_location:
			// Confirming starts the location-clear request through ClearLocationConfirmListener,
			// while the cancel button's listener does nothing.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("清除位置信息")
					.setMessage("清除位置信息后，别人将不能查看到你")
					.setPositiveButton("确定", new ClearLocationConfirmListener(this))
					.setNegativeButton("取消", new NoOpDialogListener(this))
					.show();
			break;
		case R.id.feedback:
			localIntent.setClass(this, FeedbackActivity.class);
			startActivity(localIntent);
			break;
		case R.id.about_us:
			localIntent.setClass(this, AboutUs.class);
			startActivity(localIntent);
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.backButton.setVisibility(View.INVISIBLE);
		this.titleView.setText("设置");
		findViewById(R.id.wxlink).setOnClickListener(this);
		findViewById(R.id.my_profile).setOnClickListener(this);
		findViewById(R.id.weibo_link).setOnClickListener(this);
		findViewById(R.id.voice_prompts).setOnClickListener(this);
		findViewById(R.id.push_info_setting).setOnClickListener(this);
		findViewById(R.id.login_pwd_setting).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);
		findViewById(R.id.clear_location)
				.setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.about_us).setOnClickListener(this);
		// Row 1 of the profile table supplies the user id. Using it as the preferences file name
		// keeps each user's settings in a separate file.
		Profile localProfile = (Profile) new ContactsDao(this).queryFirst(
				Profile.class, "id=1", (String[]) null);
		this.preferences = getSharedPreferences(localProfile.getUserid(), MODE_PRIVATE);
		// Defaults to on when nothing has been saved. Only the on image is set here, so the off
		// state shows whatever image the layout gives the view.
		this.voicePromptsEnabled = this.preferences.getBoolean(
				"voice_prompts", true);
		if (this.voicePromptsEnabled)
			((ImageView) findViewById(R.id.voice_prompts))
					.setImageResource(R.drawable.ioscheckboxon);
	}

	protected void onPause() {
		super.onPause();
		if ((this.dialog != null) && (this.dialog.isShowing()))
			this.dialog.dismiss();
	}

	protected void onResume() {
		super.onResume();
		// The buttons inherited from BaseActivity are hidden each time the screen comes back, not
		// only at creation.
		this.rightButton.setVisibility(View.INVISIBLE);
		this.backButton.setVisibility(View.INVISIBLE);
		// Checked on every resume, so a guide marked as seen in onClick disappears when the user
		// returns from the screen it opened.
		if (!this.preferences.contains("profile_guide"))
			findViewById(R.id.more_profile_guide).setVisibility(View.VISIBLE);
		else {
			findViewById(R.id.more_profile_guide).setVisibility(View.GONE);
		}
		if (!this.preferences.contains("sina_weibo_uid"))
			findViewById(R.id.more_weibo_guide).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.more_weibo_guide).setVisibility(View.GONE);
	}
}
