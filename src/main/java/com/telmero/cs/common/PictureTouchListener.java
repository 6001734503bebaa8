/*
 * Touch handler that drags and pinch-zooms an image by editing a Matrix held on the picture
 * activity. The activity keeps all the shared state: zoomMode, the current and saved matrices, the
 * start point, the midpoint and the first finger spacing. Each gesture saves the matrix when it
 * starts, and every move rebuilds the matrix from that saved copy, so moves never compound.
 */
package com.telmero.cs.common;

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
      // A drag starts only from idle.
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
        // The offset is measured from the touch-down point: down at (100,100) and a move to
        // (130,90) translate by (30,-10).
        this.activity.matrix.postTranslate(event.getX() - this.activity.startPoint.x, event.getY() - this.activity.startPoint.y);
      }
	  else if (this.activity.zoomMode == 2)
      {
        float spacing = ViewPictureActivity.getSpacing(event);
        // The scale is the current spacing over the starting spacing. For example, 200 px growing
        // to 300 px gives 1.5x around the midpoint between the fingers.
        if (spacing > 10.0F)
        {
          this.activity.matrix.set(this.activity.savedMatrix);
          float scale = spacing / this.activity.oldDistance;
          this.activity.matrix.postScale(scale, scale, this.activity.midPoint.x, this.activity.midPoint.y);
        }
      }
	  break;
	  case MotionEvent.ACTION_POINTER_DOWN:
      this.activity.oldDistance = ViewPictureActivity.getSpacing(event);
      // Zoom starts only when the fingers are more than 10 px apart, which also keeps oldDistance
      // well above zero for the division above.
      if (this.activity.oldDistance > 10.0F)
      {
        this.activity.savedMatrix.set(this.activity.matrix);
        ViewPictureActivity.setMidPoint(this.activity.midPoint, event);
        this.activity.zoomMode = 2;
      }
      break;
	  case MotionEvent.ACTION_POINTER_UP:
	    // Lifting any one finger ends the gesture. The finger left down does nothing until a new
	    // first touch.
	    this.activity.zoomMode = 0;
	    break;
    }
    // The matrix is applied after every event, even ones that changed nothing. Returning true
    // keeps the rest of the gesture coming to this listener.
    image.setImageMatrix(this.activity.matrix);
    return true;
  }
}
