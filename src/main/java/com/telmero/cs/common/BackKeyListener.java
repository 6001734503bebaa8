/*
 * Dialog key listener that closes the owning zoom activity when Back is pressed; returning false
 * still lets the dialog handle the key itself.
 */
package com.telmero.cs.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  final ZoomActivity activity;

  BackKeyListener(ZoomActivity paramZoomActivity)
  {
    this.activity = paramZoomActivity;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
      this.activity.finish();
    return false;
  }
}
