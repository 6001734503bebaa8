/*
 * Password settings menu with add, change and remove entries for the login password. Each entry
 * opens LoginPwdActivity with a matching "operType". Which entries can be used depends on whether
 * the Profile row with id 1 holds a blank password.
 */
package com.telmero.cs.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.TextUtil;
import com.telmero.cs.vo.Profile;

public class LoginPwdSettingActivity extends BaseActivity implements View.OnClickListener{
    private TextView addPwdText;
    private TextView modifyPwdText;
    private TextView cancelPwdText;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_loginpwd_setting;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupBackButton();
		titleView.setText("密码设置");
		
        findViewById(R.id.add_loginpwd_btn).setOnClickListener(this);
        findViewById(R.id.modify_loginpwd_btn).setOnClickListener(this);
        findViewById(R.id.cancel_loginpwd_btn).setOnClickListener(this);
        addPwdText=(TextView)findViewById(R.id.add_loginpwd_text);
        modifyPwdText=(TextView)findViewById(R.id.modify_loginpwd_text);
        cancelPwdText=(TextView)findViewById(R.id.cancel_loginpwd_text);
	}
	@Override
	protected void onResume() {
        // This is read in onResume rather than onCreate, so the menu reflects any change made in
        // LoginPwdActivity when the user comes back.
        Profile profile=(Profile) new ContactsDao(this).queryFirst(Profile.class, "id=1", new String[0]);
        // With no password, only "add" is enabled and drawn black, and the other two are grey (rgb
        // 200,200,200) and disabled. With a password set, the states flip. An empty string stored
        // by cancel mode returns the menu to the add-only state.
        if (TextUtil.isBlank(profile.getLoginPwd())) {
        	this.addPwdText.setTextColor(Color.rgb(0, 0, 0));
        	this.modifyPwdText.setTextColor(Color.rgb(200, 200, 200));
        	this.cancelPwdText.setTextColor(Color.rgb(200, 200, 200));
        	
        	findViewById(R.id.add_loginpwd_btn).setEnabled(true);
        	findViewById(R.id.modify_loginpwd_btn).setEnabled(false);
        	findViewById(R.id.cancel_loginpwd_btn).setEnabled(false);
        }else{
        	this.addPwdText.setTextColor(Color.rgb(200, 200, 200));
        	this.modifyPwdText.setTextColor(Color.rgb(0, 0, 0));
        	this.cancelPwdText.setTextColor(Color.rgb(0, 0, 0));
            
        	findViewById(R.id.add_loginpwd_btn).setEnabled(false);
        	findViewById(R.id.modify_loginpwd_btn).setEnabled(true);
        	findViewById(R.id.cancel_loginpwd_btn).setEnabled(true);
        }
		super.onResume();
	}
	
	@Override
	public void onClick(View paramView) {
		// One intent is built and only its extra differs per button. An id that matches no case
		// starts nothing.
		Intent localIntent=new Intent();
		switch(paramView.getId()){
		case R.id.add_loginpwd_btn:
			localIntent.putExtra("operType", "add");
			localIntent.setClass(this, LoginPwdActivity.class);
			startActivity(localIntent);
			break;
		case R.id.modify_loginpwd_btn:
			localIntent.putExtra("operType", "modify");
			localIntent.setClass(this, LoginPwdActivity.class);
			startActivity(localIntent);
			break;
		case R.id.cancel_loginpwd_btn:
			localIntent.putExtra("operType", "cancel");
			localIntent.setClass(this, LoginPwdActivity.class);
			startActivity(localIntent);
			break;
		}
		
	}

	
}
