/*
 * Handles the profile save reply. On success, it either resets the network session when the mobile
 * number changed or returns the edited profile to the caller, and it finishes the edit screen in
 * both cases. On failure it shows the reply's msg.
 */
package com.telmero.cs.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.start.MyContactsActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.ResultCallback;
import com.telmero.cs.vo.Profile;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class UserEditSaveCallback implements ResultCallback {
	UserEditActivity activity;
	/**
	 * The mobile number as it was before editing; it must be non-null, since equals is called on
	 * it.
	 */
	private final String originalValue;

	UserEditSaveCallback(UserEditActivity activity, String originalValue) {
		this.activity = activity;
		this.originalValue = originalValue;
	}

	@Override
	public void onResult(JSONObject jsonData) {
		if (JsonUtil.isSuccess(jsonData)) {
			Toast.makeText(activity, activity.getString(R.string.msg_user_edit_success),
					Toast.LENGTH_SHORT).show();

			// The original is compared with the trimmed field, so an original "123" against a
			// field of "123 " counts as unchanged.
			if (!originalValue.equals(activity.mobileEdit.getText().toString()
					.trim())) {
				NetProvider.httpClient = null;
				// A fresh DefaultHttpClient starts with an empty cookie store, so state held by
				// the old client is not carried over.
				NetProvider.httpClient = new DefaultHttpClient();
				Intent intent = new Intent();
				Profile detail = new Profile();
				detail.setId(1);
				detail.setUserid("");
				ContactsDao dao = new ContactsDao(activity);
				dao.update(detail, "id=1");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(activity, MyContactsActivity.class);
				activity.startActivity(intent);
			} else {
				activity.getIntent().putExtra("userDetail",
						activity.profile.toString());
				activity.setResult(Activity.RESULT_OK, activity.getIntent());
			}
			activity.finish();
		} else {
			Toast.makeText(activity,
					"编辑失败：[" + jsonData.optString("msg") + "]",
					Toast.LENGTH_SHORT).show();
		}
	}
}
