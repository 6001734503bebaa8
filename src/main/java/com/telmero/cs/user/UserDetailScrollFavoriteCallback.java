package com.telmero.cs.user;

import android.widget.ImageView;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

/**
 * Reply to a favorite change (the flag is already in the list item): keeps the page's flag, the star (when its page
 * is still shown) and the parent list in step; a refusal puts the old flag back.
 */
final class UserDetailScrollFavoriteCallback implements ResultCallback {
    final UserDetailScrollActivity activity;
    private final int favorite;
    private final int position;
    private final JSONObject user;

    UserDetailScrollFavoriteCallback(UserDetailScrollActivity activity, int favorite, int position, JSONObject user) {
        this.activity = activity;
        this.favorite = favorite;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onResult(JSONObject json) {
        if (!JsonUtil.isSuccess(json)) {
            JsonUtil.putJsonValue("favorite", Integer.valueOf(1 - favorite), user);
            return;
        }
        if (favorite == 0) {
            Toast.makeText(activity, "已取消收藏", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "已加入我的收藏夹", Toast.LENGTH_SHORT).show();
        }
        activity.favorites.set(position, Integer.valueOf(favorite));
        if (activity.position == position) {
            ((ImageView) activity.findViewById(R.id.favorite_button)).setImageResource(
                    favorite == 0 ? R.drawable.user_list_normal_star : R.drawable.user_list_pres_star);
        }
        activity.getAdapter().notifyDataSetChanged();
    }
}
