/*
 * Handles the reply to the profile request made by ProfileUpdateCallback. On success it shows the
 * cached avatar and copies the server's user id and avatar id into the local Profile row with id
 * 1. It then opens the user database for that id, stores three remind flags in per-user
 * preferences, and after two seconds moves to MainTabActivity. On failure it toasts and sends the
 * user to MyContactsActivity instead.
 */
package com.telmero.cs.start;

import com.telmero.cs.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.ResultCallback;
import com.telmero.cs.vo.Profile;

import org.json.JSONObject;

final class ProfileFetchCallback implements ResultCallback {

    final ProfileUpdateCallback parent;

    ProfileFetchCallback(ProfileUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(JSONObject result) {
        if (JsonUtil.isSuccess(result)) {
            JSONObject profileJson = result.optJSONObject("profile");
            ImageView avatarView = (ImageView) parent.activity.findViewById(R.id.avatarView);
            Bitmap avatarBitmap = NetProvider.loadCachedBitmap("avatar", profileJson.optString("avatar_id"), parent.activity);
            if (avatarBitmap != null) {
                avatarView.setImageBitmap(avatarBitmap);
            }

            ContactsDao dao = new ContactsDao(parent.activity);
            // Row 1 holds the local user's profile; the server's numeric id is stored as text, and
            // optLong gives 0 when id is absent, so the row would then get "0".
            Profile profile = (Profile) dao.queryFirst(Profile.class, "id=1", (String[]) null);

            // update database
            profile.setUserid("" + profileJson.optLong("id"));
            profile.setAvatar(profileJson.optString("avatar_id"));
            new ContactsDao(parent.activity).update(profile, "id=1");
            // Opens the database under the user id just written to the profile, so later data
            // lands in that user's store.
            ContactsDao.openUserDb(profile.getUserid());

            // update remind tag
            SharedPreferences sp = parent.activity.getSharedPreferences(profile.getUserid(), Context.MODE_PRIVATE);
            // The preference file is named after the user id, so each account keeps its own
            // notice, comment and message remind values.
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("notice_remind", profileJson.optInt("notice_remind"));
            editor.putInt("comment_remind", profileJson.optInt("comment_remind"));
            editor.putInt("one_to_one_message_remind",
                    profileJson.optInt("one_to_one_message_remind"));
            editor.commit();

            // A 2000 ms delay before NavigateToMainRunnable leaves the welcome screen.
            new Handler().postDelayed(new NavigateToMainRunnable(this), 2000);
        } else {
            Toast.makeText(parent.activity, "获取个人信息失败", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(parent.activity, MyContactsActivity.class);
            parent.activity.startActivity(intent);
            parent.activity.finish();
        }
    }
}
