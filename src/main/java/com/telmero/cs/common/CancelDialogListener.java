package com.telmero.cs.common;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final ViewUserInfoActivity activity;

  CancelDialogListener(ViewUserInfoActivity paramViewUserInfoActivity)
  {
    this.activity = paramViewUserInfoActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int v)
  {
    dialog.cancel();
  }
}
