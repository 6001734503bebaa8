/*
 * Opens ViewUserInfoActivity for another chat member once the profile request returns. It passes
 * the result's "profile" object as a JSON string in the "user" extra and expects that key to be
 * present, since optJSONObject returns null when it is absent.
 */
package com.telmero.cs.chat;

import android.content.Intent;

import com.telmero.cs.common.ViewUserInfoActivity;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class ProfileResponseCallback implements ResultCallback {
    final AvatarClickListener listener;

    ProfileResponseCallback(AvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(JSONObject result) {
        Intent intent = new Intent();
        intent.putExtra("user", result.optJSONObject("profile").toString());
        intent.setClass(listener.adapter.context, ViewUserInfoActivity.class);
        listener.adapter.context.startActivity(intent);
    }
}
