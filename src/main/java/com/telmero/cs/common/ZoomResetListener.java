/*
 * Click handler that hands off to the static ZoomActivity.resetZoom; all zoom state lives on the
 * activity.
 */
package com.telmero.cs.common;

import android.view.View;

final class ZoomResetListener
  implements View.OnClickListener
{
  final ZoomActivity activity;

  ZoomResetListener(ZoomActivity paramZoomActivity)
  {
    this.activity = paramZoomActivity;
  }

  @Override
  public final void onClick(View v)
  {
    ZoomActivity.resetZoom(this.activity);
  }
}
