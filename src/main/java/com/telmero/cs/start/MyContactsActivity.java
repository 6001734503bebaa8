/*
 * Signs the user in with a name, a phone number and a verification code. The TextWatcher callbacks
 * enable the buttons as the fields fill. checkAuthCode sends the inputs and a SHA-1 hash to the
 * authcode_check service. A RESULT_OK in onActivityResult saves the profile and opens
 * WelcomeActivity. finish() only asks for confirmation, so real closing goes through
 * super.finish() or finishWithoutConfirm.
 */
package com.telmero.cs.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.CryptoUtil;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;
import com.telmero.cs.vo.Profile;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 身份识别
 */
public class MyContactsActivity extends Activity implements TextWatcher {
	EditText usernameEdit;
	EditText phoneEdit;
	private Button submitButton;
	private EditText validCodeEdit;
	private Button confirmButton;
	/**
	 * These hold the last values read from the input fields. saveProfileAndGoWelcome stores them
	 * in the profile row, so they must be current when it runs.
	 */
	String username;
	String phone;
	String hash;
	String validCode;
	private String validCodeInput;

	/**
	 * Returns this package's version name, or an empty string if the package manager cannot find
	 * the package.
	 */
	private String getAppVersionName() {
		PackageManager pm = this.getPackageManager();
		String versionName = "";
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Writes a new Profile built from the stored fields into the row with id 1. It then opens
	 * WelcomeActivity with the phone number as userid, and super.finish() closes this screen
	 * without the exit dialog.
	 */
	final void saveProfileAndGoWelcome() {
		Profile profile = new Profile();
		profile.setPhone(phone);
		profile.setUsername(username);
		profile.setHash(hash);
		profile.setValidCode(validCode);

		ContactsDao dao = new ContactsDao(this);
		dao.update(profile, "id=1");

		Intent intent = new Intent();
		intent.putExtra("userid", phone);
		intent.setClass(MyContactsActivity.this, WelcomeActivity.class);
		startActivity(intent);
		super.finish();
	}

	// 跳过退出确认，直接关闭界面
	static void finishWithoutConfirm(MyContactsActivity activity) {
		activity.superFinish();
	}

	public final void checkAuthCode() {

		// 获取输入
		username = usernameEdit.getText().toString();
		// The hash covers the phone number followed by the username, with no separator, and is
		// recomputed even when the inputs turn out blank. For example, phone 13800000000 with
		// username li hashes the string 13800000000li.
		phone = phoneEdit.getText().toString();
		// 产生id
		hash = CryptoUtil.sha1Hex(phone + username);
		// 获取输入
		validCodeInput = validCodeEdit.getText().toString();
		// 尝试登录
		if (TextUtil.isBlank(username, phone, validCodeInput)) {
			// Shown when TextUtil.isBlank reports the inputs blank; in that case nothing is sent.
			Toast.makeText(this, "请输入用户名、手机号码及验证码！",
					Toast.LENGTH_LONG).show();
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			// The request body carries the hash and the typed code, plus name, mobile, a
			// phone_flag of 0, the device model, the OS release and the app version.
			// LoginResultCallback handles the reply asynchronously.
			JSONObject jAuthCodeCheck = JsonUtil.buildJson("valid_hash", hash,
					"valid_code", validCodeInput);
			JsonUtil.putJsonValue("name", username, jAuthCodeCheck);
			JsonUtil.putJsonValue("mobile", phone, jAuthCodeCheck);
			JsonUtil.putJsonValue("phone_flag", Integer.valueOf(0), jAuthCodeCheck);
			JsonUtil.putJsonValue("phone_type", Build.MODEL, jAuthCodeCheck);
			JsonUtil.putJsonValue("system_version", Build.VERSION.RELEASE,
					jAuthCodeCheck);
			JsonUtil.putJsonValue("soft_version", getAppVersionName(),
					jAuthCodeCheck);
			NetProvider.requestAsync("authcode_check",
					jAuthCodeCheck.toString(), this, new LoginResultCallback(
							this));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// All three fields are re-read on every edit. Submit needs a non-blank name and an
		// 11-character phone; confirm also needs a 6-character code. So a 10-character phone
		// disables both buttons, whatever the code field holds.
		username = usernameEdit.getText().toString();
		phone = phoneEdit.getText().toString();
		validCodeInput = validCodeEdit.getText().toString();
		if (!TextUtil.isBlank(username) && !TextUtil.isBlank(phone)
				&& phone.length() == 11) {
			submitButton.setBackgroundResource(R.drawable.button_selector);
			submitButton.setEnabled(true);
			if (!TextUtil.isBlank(validCodeInput)
					&& validCodeInput.length() == 6) {
				confirmButton.setBackgroundResource(R.drawable.button_selector);
				confirmButton.setEnabled(true);
			} else {
				confirmButton
						.setBackgroundResource(R.drawable.button_selector_disable);
				confirmButton.setEnabled(false);
			}
		} else {
			confirmButton
					.setBackgroundResource(R.drawable.button_selector_disable);
			submitButton
					.setBackgroundResource(R.drawable.button_selector_disable);
			confirmButton.setEnabled(false);
			submitButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void finish() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("提示").setMessage("确定退出吗？")
				.setPositiveButton("确定", new SignInExitConfirmListener(this))
				.setNegativeButton("取消", new SignInExitCancelListener(this)).create();
		ab.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than RESULT_OK leaves the screen as it is, and the request code
		// plays no part.
		if (resultCode == RESULT_OK) {
			saveProfileAndGoWelcome();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.contact_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_main);

		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		leftButton.setVisibility(View.INVISIBLE);

		TextView textViewTitle = (TextView) findViewById(R.id.title_text);
		textViewTitle.setText("请登录");

		/* Controls */
		usernameEdit = (EditText) findViewById(R.id.username);
		phoneEdit = (EditText) findViewById(R.id.phone);
		validCodeEdit = (EditText) findViewById(R.id.validcode);
		submitButton = (Button) findViewById(R.id.submit);

		// The fields are cleared before the text watchers are attached, so clearing does not
		// trigger afterTextChanged.
		usernameEdit.setText("");
		phoneEdit.setText("");
		validCodeEdit.setText("");

		/* 连接监听器 */
		submitButton.setOnClickListener(new AuthCodeClickListener(this));
		validCodeEdit.setOnEditorActionListener(new CheckAuthCodeActionListener(this));
		confirmButton = (Button) findViewById(R.id.auth_ok_button);
		confirmButton.setOnClickListener(new CheckAuthCodeClickListener(this));

		// The watchers are attached last, after confirmButton is bound, because afterTextChanged
		// updates both buttons.
		phoneEdit.addTextChangedListener(this);
		usernameEdit.addTextChangedListener(this);
		validCodeEdit.addTextChangedListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng analytics calls must be paired across onPause and onResume so that each visit
		// to this screen is recorded as a session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private void superFinish() {
		super.finish();
	}
}
