/*
 * Click handler that opens the picture viewer for the user's large avatar.
 */
package com.telmero.cs.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

public final class ViewAvatarListener
  implements View.OnClickListener
{
  final Activity activity;
  private final JSONObject userInfo;

  public ViewAvatarListener(Activity activity, JSONObject userInfo)
  {
    this.activity = activity;
    this.userInfo = userInfo;
  }

  @Override
  public final void onClick(View view)
  { 
	  Intent localIntent = new Intent();
	  localIntent.setClass(this.activity, ViewPictureActivity.class);
	  // The "big_avatar_id" value is sent as "pic_path". When it is absent, optString supplies an
	  // empty string, and that is what gets passed.
	  localIntent.putExtra("pic_path", this.userInfo.optString("big_avatar_id"));
	  this.activity.startActivity(localIntent);
  }
}
