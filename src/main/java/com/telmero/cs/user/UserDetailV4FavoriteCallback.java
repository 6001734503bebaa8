/*
 * Applies the server's reply to a favorite toggle for the user at one pager position, changing the
 * JSON item only once the reply succeeds.
 */
package com.telmero.cs.user;

import android.widget.ImageView;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

/**
 * Reply to a favorite change: stores the new flag in the list item, and updates the star (when its page is still
 * shown) and the parent list.
 */
final class UserDetailV4FavoriteCallback implements ResultCallback {
    final UserDetailV4Activity activity;
    private final int favorite;
    private final JSONObject user;
    private final int position;

    UserDetailV4FavoriteCallback(UserDetailV4Activity activity, int favorite, JSONObject user, int position) {
        this.activity = activity;
        this.favorite = favorite;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onResult(JSONObject json) {
        // A failed reply changes nothing: the item keeps its old flag and no toast shows.
        if (!JsonUtil.isSuccess(json)) {
            return;
        }
        JsonUtil.putJsonValue("favorite", Integer.valueOf(favorite), user);
        if (favorite == 0) {
            Toast.makeText(activity, "已取消收藏", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "已加入我的收藏夹", Toast.LENGTH_SHORT).show();
        }
        // The reply may arrive after paging away, so the star is redrawn only while
        // currentPosition still equals the request's position; for example favorite 1 gives the
        // pressed selector.
        if (activity.currentPosition == position) {
            ((ImageView) activity.findViewById(R.id.btn_bar_favorite)).setImageResource(
                    favorite == 0 ? R.drawable.btn_cons_normal_selector : R.drawable.btn_cons_pressed_selector);
        }
        // The parent list is refreshed whichever page is shown, so its row reflects the new flag.
        activity.getAdapter().notifyDataSetChanged();
    }
}
