package com.telmero.cs.weibo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.vo.Profile;

/**
 * Settings screen with a checkbox that links the user's account to Sina Weibo. Link state and uid
 * live in per-user SharedPreferences.
 */
public class LinkWeiboActivity extends BaseActivity {
	SharedPreferences prefs;
	CheckBox linkCheckBox;
	/**
	 * Set just before a programmatic setChecked so WeiboCheckListener ignores exactly one
	 * resulting change event.
	 */
	boolean suppressChange = false;

	/**
	 * Sends the stored uid when binding and an empty string when unbinding. BindResultCallback
	 * updates prefs on success; BindFailureCallback flips the box back on failure.
	 */
	final void bindWeibo(boolean bind) {
		NetProvider.requestAsyncFull("profile_update", "{sina_weibo_uid:\""
				+ (bind ? this.prefs.getString("sina_weibo_uid", "")
						: "") + "\"}", this, new BindResultCallback(this,
				bind), new BindFailureCallback(this), null, true);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.link_weibo_page;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the authorization screen. RESULT_OK stores the returned uid and binds;
		// RESULT_CANCELED silently undoes the user's toggle.
		if ((requestCode == 0) && (resultCode == RESULT_OK)) {
			String uid = data.getStringExtra("uid");
			this.prefs.edit().putString("sina_weibo_uid", uid).commit();
			bindWeibo(true);
		} else if ((requestCode == 0) && (resultCode == RESULT_CANCELED)) {
			this.suppressChange = true;
			this.linkCheckBox.setChecked(!this.linkCheckBox.isChecked());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    this.backButton.setBackgroundResource(R.drawable.top_back);
		setupBackButton();

		this.titleView.setText(R.string.link_weibo);

		this.linkCheckBox = (CheckBox) findViewById(R.id.check_weibo);

		// The preferences file is named by the userid of the Profile row with id=1, so each user
		// keeps separate link state.
		this.prefs = getSharedPreferences(
				((Profile) new ContactsDao(this).queryFirst(Profile.class,
						"id=1", (String[]) null)).getUserid(), MODE_PRIVATE);

		this.linkCheckBox.setChecked(this.prefs.getBoolean("sina_weibo_linked",
				false));
		// The listener is attached after restoring the saved state, so that restore does not start
		// a bind.
		this.linkCheckBox.setOnCheckedChangeListener(new WeiboCheckListener(
				this));
	}
}
