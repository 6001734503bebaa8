/*
 * One screen that adds, changes or removes the local login password, chosen by the "operType"
 * extra. onCreate relabels the three fields, shows or hides them, and wires the save button and
 * the last visible field's editor action for that mode. The three static helpers read the fields
 * and compare them with each other or with the stored password. They then write the Profile row
 * with id 1 through ContactsDao, show a toast and schedule a task for one second later. A mismatch
 * at any step only shows a toast and writes nothing.
 */
package com.telmero.cs.more;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.vo.Profile;

public class LoginPwdActivity extends BaseActivity {
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;

	/**
	 * In add mode the first field holds the new password and the second repeats it. It is stored
	 * only if both match exactly. Two empty fields also match and store an empty password, which
	 * the settings screen treats as no password.
	 */
	static void addLoginPwd(LoginPwdActivity activity) {
		String pwd = activity.oldPwdInput.getText().toString();
		if (!pwd.equals(activity.newPwdInput.getText().toString())) {
			Toast.makeText(activity, "两次输入的密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
		} else {
			ContactsDao dao = new ContactsDao(activity);
			Profile profile = (Profile) dao.queryFirst(Profile.class, "id=1", new String[0]);
			profile.setLoginPwd(pwd);
			dao.update(profile, "id=1");
			Toast.makeText(activity, "恭喜您，修改成功！", Toast.LENGTH_LONG).show();
			// new Handler() binds to the calling thread's looper, so this must run on a thread
			// with one, here the UI thread. The task runs 1000 ms later, while the long toast is
			// still showing.
			new Handler().postDelayed(new LoginPwdFinishTask(activity), 1000L);
		}
	}

	/**
	 * Modify mode checks two things in order: the old password must equal the stored one, then the
	 * new and confirm fields must match. Only after both checks pass is the row updated.
	 */
	static void modifyLoginPwd(LoginPwdActivity activity) {
		String oldPwd = activity.oldPwdInput.getText().toString();
		ContactsDao dao = new ContactsDao(activity);
		Profile profile = (Profile) dao.queryFirst(Profile.class, "id=1", new String[0]);
		if (!oldPwd.equals(profile.getLoginPwd())) {
			Toast.makeText(activity, "原登录密码错误，请重新输入！", Toast.LENGTH_SHORT).show();
		} else {
			String newPwd = activity.newPwdInput.getText().toString();
			if (!newPwd.equals(activity.confirmPwdInput.getText().toString())) {
				Toast.makeText(activity, "两次输入的密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
			} else {
				profile.setLoginPwd(newPwd);
				dao.update(profile, "id=1");
				Toast.makeText(activity, "恭喜您，修改成功！", Toast.LENGTH_LONG).show();
				new Handler().postDelayed(new LoginPwdDelayedFinishTask(activity), 1000L);
			}
		}
	}

	/**
	 * Cancel mode requires the entered password to match the stored one. It then removes the
	 * password by storing an empty string.
	 */
	static void cancelLoginPwd(LoginPwdActivity activity) {
		String pwd = activity.oldPwdInput.getText().toString();
		ContactsDao dao = new ContactsDao(activity);
		Profile profile = (Profile) dao.queryFirst(Profile.class, "id=1", new String[0]);
		if (!pwd.equals(profile.getLoginPwd())) {
			Toast.makeText(activity, "原登录密码错误，请重新输入！", Toast.LENGTH_SHORT).show();
		} else {
			profile.setLoginPwd("");
			dao.update(profile, "id=1");
			Toast.makeText(activity, "恭喜您，修改成功！", Toast.LENGTH_LONG).show();
			new Handler().postDelayed(new LoginPwdCancelFinishTask(activity), 1000L);
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_loginpwd;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupBackButton();
		
		oldPwdInput=(EditText)findViewById(R.id.loginpwd_old);
		newPwdInput=(EditText)findViewById(R.id.loginpwd_new);
		confirmPwdInput=(EditText)findViewById(R.id.loginpwd_confirm);
		
		// Any value other than "add" or "modify", including a missing extra, falls through to
		// cancel mode.
		String operType=getIntent().getStringExtra("operType");
		if("add".equals(operType)){
			titleView.setText("添加登录密码");
			// The save button and the last field's keyboard action get listeners, so the form can
			// be submitted from either.
			rightButton.setOnClickListener(new LoginPwdSubmitClickListener(this));
			newPwdInput.setOnEditorActionListener(new LoginPwdSubmitEditorListener(this));
		}else if("modify".equals(operType)){
			titleView.setText("修改登录密码");
			oldPwdInput.setHint("请输入原密码");
			newPwdInput.setHint("请输入新密码");
			confirmPwdInput.setVisibility(View.VISIBLE);
			
			rightButton.setOnClickListener(new LoginPwdConfirmClickListener(this));
			confirmPwdInput.setOnEditorActionListener(new LoginPwdConfirmEditorListener(this));
		}else{ // cancel
			titleView.setText("取消登录密码");
			
			oldPwdInput.setHint("请输入登录密码");
			// Cancel mode needs only one field, so the second is hidden. INVISIBLE keeps its space
			// in the layout.
			newPwdInput.setVisibility(View.INVISIBLE);
			
			rightButton.setOnClickListener(new LoginPwdCancelClickListener(this));
			oldPwdInput.setOnEditorActionListener(new LoginPwdCancelEditorListener(this));
		}
		
	}

	@Override
	protected void onResume() {
		// The save button's look and visibility are set on each resume, while its click listener
		// is set once in onCreate for the chosen mode.
		rightButton.setBackgroundResource(R.drawable.main_top_save_bg);
		rightButton.setVisibility(View.VISIBLE);
		
		super.onResume();
	}
	

}
