package com.telmero.cs.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallPhoneListener
  implements DialogInterface.OnClickListener
{
  final ViewUserInfoActivity activity;
  private final String phone;

  CallPhoneListener(ViewUserInfoActivity paramViewUserInfoActivity, String paramString)
  {
    this.activity = paramViewUserInfoActivity;
    this.phone = paramString;
  }

  @Override
  public final void onClick(DialogInterface dialog, int v)
  {
    Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.phone));
    this.activity.startActivity(localIntent);
  }
}
