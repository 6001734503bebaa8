/*
 * Gates the app behind a locally stored login password. redirectToLoginIfNeeded opens this screen
 * when the profile row with id 1 has a non-blank password, and checkLoginPassword closes it once
 * the typed text matches. The password field enables or disables the login button through the
 * TextWatcher callbacks. onCreate hands this activity to the button and editor-action listeners.
 */
package com.telmero.cs.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.TextUtil;
import com.telmero.cs.vo.Profile;

public class LoginActivity extends Activity implements TextWatcher {
	/* Controls */
	private Button loginButton;
	TextView passwordInput;

	// 校验输入的登录密码，正确则关闭本界面
	static void checkLoginPassword(LoginActivity activity) {
		Profile profile = (Profile) new ContactsDao(activity).queryFirst(
				Profile.class, "id=1", new String[0]);
		if (profile.getLoginPwd().equals(
				activity.passwordInput.getText().toString())) {
			activity.finish();
		} else {
			Toast.makeText(activity, "登录密码错误，请重新输入！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns true when it has started this screen, so the caller can tell the lock is in effect.
	 * When the stored password is blank by TextUtil.isBlank, nothing is started and false is
	 * returned.
	 */
	public static boolean redirectToLoginIfNeeded(Context ctx) {
		ContactsDao dao = new ContactsDao(ctx);
		Profile profile = (Profile) dao.queryFirst(Profile.class, "id=1",
				new String[0]);
		if (!TextUtil.isBlank(profile.getLoginPwd())) {
			Intent intent = new Intent();
			intent.setClass(ctx, LoginActivity.class);
			ctx.startActivity(intent);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.single_edittext);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_main);
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		leftButton.setVisibility(View.INVISIBLE);
		TextView textViewTitle = (TextView) findViewById(R.id.title_text);
		textViewTitle.setText("输入登录密码");
		passwordInput = (TextView) findViewById(R.id.single_edittext);
		passwordInput.addTextChangedListener(this);
		/* Bind event handlers */
		loginButton = (Button) findViewById(R.id.auth_ok_button);
		loginButton.setOnClickListener(new LoginClickListener(this));
		passwordInput.setOnEditorActionListener(new LoginEditorActionListener(
				this));
	}

	@Override
	public void afterTextChanged(Editable s) {
		String password = passwordInput.getText().toString();
		if (!TextUtil.isBlank(password)) {
			loginButton.setBackgroundResource(R.drawable.button_selector);
			loginButton.setEnabled(true);
		} else {
			loginButton.setBackgroundResource(R.drawable.button_selector_disable);
			loginButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
