package com.telmero.cs.common;

import android.content.Intent;
import android.view.View;

import com.telmero.cs.user.UserDetail2Activity;
import com.telmero.cs.user.UserEditActivity;

final class OpenUserDetailListener
  implements View.OnClickListener
{
  final ViewUserInfoActivity activity;

  OpenUserDetailListener(ViewUserInfoActivity paramViewUserInfoActivity)
  {
    this.activity = paramViewUserInfoActivity;
  }

  @Override
  public final void onClick(View v)
  {
    Intent localIntent = new Intent();
    if (this.activity.userInfo.optInt("self") == 1)
    {
      localIntent.setClass(this.activity, UserEditActivity.class);
      this.activity.startActivityForResult(localIntent, 1);
    }
    else
    {
    	localIntent.putExtra("userDetail", this.activity.userInfo.toString());
    	localIntent.setClass(this.activity, UserDetail2Activity.class);
    	this.activity.startActivityForResult(localIntent, 0);
    }
  }
}
