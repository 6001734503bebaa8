/*
 * Click handler that hands off to the static ZoomActivity.toggleZoom; all zoom state lives on the
 * activity.
 */
package com.telmero.cs.common;

import android.view.View;

final class ZoomToggleListener
  implements View.OnClickListener
{
  final ZoomActivity activity;

  ZoomToggleListener(ZoomActivity paramZoomActivity)
  {
    this.activity = paramZoomActivity;
  }

  @Override
  public final void onClick(View v)
  {
    ZoomActivity.toggleZoom(this.activity);
  }
}
