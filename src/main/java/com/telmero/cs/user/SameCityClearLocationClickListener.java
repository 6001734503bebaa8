/*
 * Asks for confirmation before clearing the location. The positive button leads to
 * ClearLocationConfirmListener and the request, and the negative one leads to a no-op. Both
 * receive this listener, so they reach the activity through it.
 */
package com.telmero.cs.user;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class SameCityClearLocationClickListener implements OnClickListener {
	SameCityActivity activity;

	SameCityClearLocationClickListener(SameCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View baseView) {
		new AlertDialog.Builder(activity)
				.setTitle("清除位置信息")
				.setMessage("清除位置信息后，别人将不能查看到你")
				.setPositiveButton(
						"确定",
						new ClearLocationConfirmListener(
								SameCityClearLocationClickListener.this))
				.setNegativeButton(
						"取消",
						new ClearLocationCancelListener(
								SameCityClearLocationClickListener.this))
				.show();
	}
}
