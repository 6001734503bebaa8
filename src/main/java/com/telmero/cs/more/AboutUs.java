/*
 * About screen that sets up its back button and title, and opens the user agreement screen when
 * that row is tapped.
 */
package com.telmero.cs.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.start.UserAgreementActivity;

public class AboutUs extends BaseActivity implements View.OnClickListener {
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_aboutus;
	}

	@Override
	public void onClick(View v) {
		// onCreate registers only the agreement row with this listener, so other ids fall through
		// to the empty default.
		switch (v.getId()) {
		case R.id.user_agreement:
			Intent newIntent = new Intent(this, UserAgreementActivity.class);
			startActivity(newIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupBackButton();
		titleView.setText("关于");
		
		findViewById(R.id.user_agreement).setOnClickListener(this);
	}
}
