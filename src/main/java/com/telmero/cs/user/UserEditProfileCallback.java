/*
 * Applies the profile reply to the edit screen. On failure or a missing profile object it shows a
 * toast with the server's retmsg and changes nothing. Otherwise it keeps the profile on the
 * activity, fills the text fields and loads the avatar.
 */
package com.telmero.cs.user;

import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

/**
 * Fills the edit screen from the "profile" reply.
 */
final class UserEditProfileCallback implements ResultCallback {
	final UserEditActivity activity;

	UserEditProfileCallback(UserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject jsonData) {
		if (!JsonUtil.isSuccess(jsonData) || jsonData.optJSONObject("profile") == null) {
			Toast.makeText(activity, "获取数据失败[" + jsonData.optString("retmsg") + "]", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject profile = jsonData.optJSONObject("profile");
		// Kept on the activity so later steps can read the loaded profile.
		activity.profile = profile;
		// optString gives an empty string for an absent key, so a missing field clears its view
		// instead of failing.
		activity.companyView.setText(profile.optString("company"));
		activity.jobView.setText(profile.optString("job"));
		activity.mobileEdit.setText(profile.optString("mobile"));
		activity.telephoneEdit.setText(profile.optString("telephone"));
		activity.emailEdit.setText(profile.optString("email"));
		activity.addressView.setText(profile.optString("address"));
		activity.cityView.setText(profile.optString("resident_city"));
		NetProvider.loadAvatarWithResource(profile.optString("avatar_id"), activity, activity.avatarView,
				R.drawable.avatar_head);
	}
}
