/*
 * Runnable that hides the zoom activity's control view; the show listeners post it with a delay on
 * the activity's handler.
 */
package com.telmero.cs.common;

import android.view.View;

final class HideControlsTask
  implements Runnable
{
  final ZoomActivity activity;

  HideControlsTask(ZoomActivity paramZoomActivity)
  {
    this.activity = paramZoomActivity;
  }

  @Override
  public final void run()
  {
    this.activity.controlsView.setVisibility(View.INVISIBLE);
  }
}
