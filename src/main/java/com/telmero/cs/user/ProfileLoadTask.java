/*
 * Loads the user profile off the main thread. doInBackground requests "profile" and, on success,
 * stores the inner profile object on the activity. onPostExecute then binds that profile or
 * reports its retmsg, dismissing any progress dialog that is showing.
 */
package com.telmero.cs.user;

import android.os.AsyncTask;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;

import org.json.JSONObject;

public class ProfileLoadTask extends AsyncTask<Void, Void, Void> {
	ProfileActivity activity;

	public ProfileLoadTask(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONObject jsonData = NetProvider.requestJson("profile", "{}",
				activity);
		if (JsonUtil.isSuccess(jsonData)) {
			activity.profile = jsonData.optJSONObject("profile");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// When no profile is set on the activity, only the dialog is dismissed and nothing is
		// shown.
		if (activity.profile == null) {
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		} else {
			// The inner profile object is itself checked with isSuccess before it is bound.
			if (JsonUtil.isSuccess(activity.profile)) {
				activity.bindProfile();
			} else {
				Toast.makeText(
						activity,
						"获取数据失败[" + activity.profile.optString("retmsg") + "]",
						Toast.LENGTH_SHORT).show();
			}
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
