/*
 * Handles the server reply after a user is added to or removed from favorites on the profile
 * screen. On success it shows a toast, swaps the image in one view of the activity and records the
 * new state in the activity's user JSON.
 */
package com.telmero.cs.common;

import android.widget.ImageView;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class FavoriteCallback
  implements ResultCallback
{
  final ViewUserInfoActivity activity;
  private final int favoriteType;

  FavoriteCallback(ViewUserInfoActivity paramViewUserInfoActivity, int paramInt)
  {
    this.activity = paramViewUserInfoActivity;
    this.favoriteType = paramInt;
  }

  @Override
  public final void onResult(JSONObject json)
  {
    // A failed reply changes nothing, so the image and the stored flag keep their old values.
    if (!JsonUtil.isSuccess(json))
      return;
    // A favoriteType of 0 means removed from favorites; any other value is treated as added.
    if (this.favoriteType == 0)
    {
      Toast.makeText(this.activity, "已取消收藏", Toast.LENGTH_SHORT).show();
      ((ImageView)this.activity.findViewById(2131099887)).setImageResource(2130837585);
    }else{
    	Toast.makeText(this.activity, "已加入我的收藏夹", Toast.LENGTH_SHORT).show();
        ((ImageView)this.activity.findViewById(2131099887)).setImageResource(2130837582);	
    }
    // Stored as an Integer under "favorite", so later reads of userInfo see the new state.
    JsonUtil.putJsonValue("favorite", Integer.valueOf(this.favoriteType), this.activity.userInfo);
  }
}
