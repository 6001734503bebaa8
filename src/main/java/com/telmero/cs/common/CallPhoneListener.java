/*
 * Dialog button handler that starts a phone call to a fixed number from the given activity through
 * an ACTION_CALL intent.
 */
package com.telmero.cs.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class CallPhoneListener
  implements DialogInterface.OnClickListener
{
  final Activity activity;
  private final String phone;

  public CallPhoneListener(Activity activity, String phone)
  {
    this.activity = activity;
    this.phone = phone;
  }

  @Override
  public final void onClick(DialogInterface dialog, int v)
  {
    // The number is appended to "tel:" as given, and ACTION_CALL dials at once, which on Android
    // needs the CALL_PHONE permission.
    Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.phone));
    this.activity.startActivity(localIntent);
  }
}
