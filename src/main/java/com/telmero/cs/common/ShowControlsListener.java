/*
 * Click handler that shows the zoom controls and restarts their auto-hide timer.
 */
package com.telmero.cs.common;

import android.view.View;

final class ShowControlsListener
  implements View.OnClickListener
{
  final ZoomActivity activity;

  ShowControlsListener(ZoomActivity paramZoomActivity)
  {
    this.activity = paramZoomActivity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.controlsView.setVisibility(View.VISIBLE);
    // Removing the pending hide first means repeated clicks push the hide back instead of queuing
    // several hides.
    this.activity.handler.removeCallbacks(this.activity.hideTask);
    this.activity.handler.postDelayed(this.activity.hideTask, this.activity.hideDelay);
  }
}
