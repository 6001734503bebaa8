package com.telmero.cs.common;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

final class ViewAvatarListener
  implements View.OnClickListener
{
  final ViewUserInfoActivity activity;
  private final JSONObject userInfo;

  ViewAvatarListener(ViewUserInfoActivity paramViewUserInfoActivity, JSONObject paramJSONObject)
  {
    this.activity = paramViewUserInfoActivity;
    this.userInfo = paramJSONObject;
  }

  @Override
  public final void onClick(View view)
  { 
	  Intent localIntent = new Intent();
	  localIntent.setClass(this.activity, ViewPictureActivity.class);
	  localIntent.putExtra("pic_path", this.userInfo.optString("big_avatar_id"));
	  this.activity.startActivity(localIntent);
  }
}
