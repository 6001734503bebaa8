/*
 * Puts saving behind a confirmation dialog; both its OK and Cancel listeners receive this
 * listener.
 */
package com.telmero.cs.user;

import android.app.AlertDialog;
import android.view.View;

/**
 * Save button: asks for confirmation; only its OK button saves.
 */
final class UserEditSaveListener implements View.OnClickListener {
	final UserEditActivity activity;

	UserEditSaveListener(UserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("保存资料").setMessage("确定保存修改吗？")
				.setPositiveButton("确定", new UserEditDialogOkListener(this))
				.setNegativeButton("取消", new UserEditDialogCancelListener(this)).show();
	}
}
