/*
 * A Gallery that moves one item per fling: the fling's speed is ignored and the gesture becomes a
 * single D-pad left or right key press.
 */
package com.telmero.cs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SingleGallery extends Gallery {

	public SingleGallery(Context context, AttributeSet attrs) {
	      super(context, attrs);
	  }
	
	  public SingleGallery(Context context, AttributeSet attrs, int defStyle) {
	      super(context, attrs, defStyle);
	  }
	
	  @Override
	  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	      int kEvent;
	      // A finger moving right sends DPAD_LEFT, which brings in the previous item.
	      boolean isLeftEvent = e2.getX() > e1.getX();
	      if (isLeftEvent)
	          // 靠左,触发KEYCODE_DPAD_LEFT
	          kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
	      else
	          // 执行KEYCODE_DPAD_RIGHT
	          kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
	      onKeyDown(kEvent, null);
	      return true;
	  }
}
