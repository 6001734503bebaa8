/*
 * Handles the profile_update reply for WelcomeActivity. On success it requests the full profile
 * with an empty JSON body and passes ProfileFetchCallback to handle the result. On failure it
 * toasts and moves to MyContactsActivity, finishing the welcome screen.
 */
package com.telmero.cs.start;

import android.content.Intent;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class ProfileUpdateCallback implements ResultCallback {

    final WelcomeActivity activity;

    ProfileUpdateCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(JSONObject result) {
        if (JsonUtil.isSuccess(result)) {
            NetProvider.requestAsyncWithProgress("profile", "{}", activity, new ProfileFetchCallback(this), null, false);
        } else {
            Toast.makeText(activity, "更新个人信息失败", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, MyContactsActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
