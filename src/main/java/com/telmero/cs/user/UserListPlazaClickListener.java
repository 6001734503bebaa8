/*
 * Opens PlazaActivity. The intent's target is set using the static UserListActivity.getInstance()
 * as context, while the held activity starts it.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class UserListPlazaClickListener implements OnClickListener {
	UserListActivity activity;

	UserListPlazaClickListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent plazaIntent = new Intent();
		plazaIntent.setClass(UserListActivity.getInstance(),
				PlazaActivity.class);
		activity.startActivity(plazaIntent);
	}
}
