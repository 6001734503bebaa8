/*
 * Applies the server's answer to a favorite toggle on a single detail screen; the flag to show
 * comes from the constructor, not the reply.
 */
package com.telmero.cs.user;

import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

/**
 * Reply to a favorite change: stores the new flag in detail, sets the star and hands the changed detail back to the
 * caller as "userDetail".
 */
final class UserDetail2FavoriteCallback implements ResultCallback {
    final UserDetail2Activity activity;
    private final int favorite;

    UserDetail2FavoriteCallback(UserDetail2Activity activity, int favorite) {
        this.activity = activity;
        this.favorite = favorite;
    }

    @Override
    public void onResult(JSONObject json) {
        // On failure, detail, the star and the result all stay as they were.
        if (!JsonUtil.isSuccess(json)) {
            return;
        }
        JsonUtil.putJsonValue("favorite", Integer.valueOf(favorite), activity.detail);
        // Only 0 counts as removed; any other value shows the added toast and filled star.
        if (favorite == 0) {
            Toast.makeText(activity, "已取消收藏", Toast.LENGTH_SHORT).show();
            activity.favoriteButton.setImageResource(R.drawable.user_list_normal_star);
        } else {
            Toast.makeText(activity, "已加入我的收藏夹", Toast.LENGTH_SHORT).show();
            activity.favoriteButton.setImageResource(R.drawable.user_list_star);
        }
        // The result reuses the activity's own intent; the activity isn't finished here, so the
        // caller gets it whenever the screen closes.
        activity.getIntent().putExtra("userDetail", activity.detail.toString());
        activity.setResult(UserDetail2Activity.RESULT_OK, activity.getIntent());
    }
}
