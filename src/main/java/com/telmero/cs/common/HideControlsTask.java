package com.telmero.cs.common;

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
    this.activity.controlsView.setVisibility(4);
  }
}
