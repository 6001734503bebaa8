package com.telmero.cs.common;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class PictureTouchListener
  implements View.OnTouchListener
{
  final ViewPictureActivity activity;

  PictureTouchListener(ViewPictureActivity paramViewPictureActivity)
  {
    this.activity = paramViewPictureActivity;
  }

  // zoomMode: 0 = idle, 1 = dragging, 2 = pinch zooming
  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    ImageView image = (ImageView)v;
    switch (event.getAction() & MotionEvent.ACTION_MASK)
    {
	  case MotionEvent.ACTION_DOWN:
      if (this.activity.zoomMode == 0)
      {
        this.activity.savedMatrix.set(this.activity.matrix);
        this.activity.startPoint.set(event.getX(), event.getY());
        this.activity.zoomMode = 1;
      }
	  break;
	  case MotionEvent.ACTION_UP:
	    this.activity.zoomMode = 0;
	    break;
	  case MotionEvent.ACTION_MOVE:
      if (this.activity.zoomMode == 1)
      {
        this.activity.matrix.set(this.activity.savedMatrix);
        float f = event.getX();
        float f0 = this.activity.startPoint.x;
        float f1 = event.getY();
        float f2 = this.activity.startPoint.y;
        this.activity.matrix.postTranslate(f - f0, f1 - f2);
      }
	  else if (this.activity.zoomMode == 2)
      {
        float f3 = ViewPictureActivity.getSpacing(event);
        if (f3 > 10.0F)
        {
          this.activity.matrix.set(this.activity.savedMatrix);
          float f4 = this.activity.oldDistance;
          float f5 = f3 / f4;
          Matrix matrix = this.activity.matrix;
          float f6 = this.activity.midPoint.x;
          float f7 = this.activity.midPoint.y;
          matrix.postScale(f5, f5, f6, f7);
        }
      }
	  break;
	  case MotionEvent.ACTION_POINTER_DOWN:
      this.activity.oldDistance = ViewPictureActivity.getSpacing(event);
      if (this.activity.oldDistance > 10.0F)
      {
        this.activity.savedMatrix.set(this.activity.matrix);
        PointF localPointF1 = this.activity.midPoint;
        ViewPictureActivity.setMidPoint(localPointF1, event);
        this.activity.zoomMode = 2;
      }
      break;
	  case MotionEvent.ACTION_POINTER_UP:
	    this.activity.zoomMode = 0;
	    break;
    }
    image.setImageMatrix(this.activity.matrix);
    return true;
  }
}
