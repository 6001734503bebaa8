/*
 * A two-position slider: the thumb child is dragged sideways between a left margin of 0 and
 * maxOffset, and on release it snaps to the end that the current state names. While dragging,
 * setTabState switches between state 1 (thumb near the left) and state 2 (near the right). It
 * hides the tab the thumb covers and copies that tab's text onto the thumb. onFinishInflate must
 * run first, since it finds the three children and reads the thumb width that the other methods
 * use.
 */
package com.telmero.cs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmero.cs.R;

public class DragTab extends FrameLayout {

	private DragListener listener;
	private int state = -1;
	private int downX;
	private int thumbLeft;
	private TextView tabOne, tabTwo, thumb;
	private int thumbWidth;
	private int maxOffset;
	private boolean dragBack;

	public DragTab(Context c) {
		super(c);
	}

	public DragTab(Context c, AttributeSet attr) {
		super(c, attr);
	}

	@Override
	protected void onFinishInflate() {
		tabOne = (TextView) findViewById(R.id.tabone);
		tabTwo = (TextView) findViewById(R.id.tabtwo);
		thumb = (TextView) findViewById(R.id.thumb);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumb.getLayoutParams();
		// This is the width from the layout params, so it is a pixel count only when the layout
		// gives a fixed width; match_parent and wrap_content are negative constants.
		thumbWidth = layoutParams.width;
		maxOffset = (int) (thumbWidth / 1.0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		int curX = (int) ev.getX();
		int deltaX = curX - downX;
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				downX = (int) ev.getX();
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (state == 1) {
					if (thumbLeft != 0)
						animateThumb(-thumbLeft, 0);
				}
				else if (state == 2) {
					if (thumbLeft != maxOffset)
						animateThumb(thumbLeft, maxOffset);
				}

				break;
			}
			case MotionEvent.ACTION_MOVE: {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumb.getLayoutParams();
				// Read before the new margin is applied, so the state checks below use the
				// position from the previous move.
				thumbLeft = thumb.getLeft();
				if (maxOffset <= deltaX) {
					layoutParams.leftMargin = maxOffset;
				}
				else if (deltaX <= 0) {
					// dragBack keeps its value between moves, so a thumb that left the right end
					// keeps maxOffset as its origin: with maxOffset 90 and deltaX -30 the margin
					// is 60, while from the left end a leftward drag stays clamped at 0.
					if (thumbLeft == maxOffset) {
						dragBack = true;
					}
					else if (thumbLeft == 0) {
						dragBack = false;
					}
					if (dragBack) {
						layoutParams.leftMargin = deltaX + maxOffset;
						if (layoutParams.leftMargin <= 0)
							layoutParams.leftMargin = 0;
					}
					else {
						layoutParams.leftMargin = 0 + deltaX;
						if (layoutParams.leftMargin <= 0)
							layoutParams.leftMargin = 0;
					}
				}
				else if (0 < deltaX && maxOffset > deltaX) {
					layoutParams.leftMargin = 0 + deltaX;
					if (thumbLeft == maxOffset)
						layoutParams.leftMargin = maxOffset;
				}
				// The threshold is a third of the thumb width: with width 90, a left of 30 or more
				// selects state 2 and anything below selects state 1.
				if (thumbWidth / 3 <= thumbLeft) {
					setTabState(2);
				}
				else if (thumbWidth / 3 >= thumbLeft) {
					setTabState(1);
				}

				thumb.setLayoutParams(layoutParams);
				break;
			}
		}
		return true;
	}

	private void animateThumb(int fromXDelta, int toXDelta) {
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, fromXDelta / (maxOffset), Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setStartOffset(0);
		translateAnimation.setDuration(100);
		translateAnimation.setFillBefore(false);
		thumb.startAnimation(translateAnimation);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumb.getLayoutParams();
		// The animation only moves the drawing; the real position is this margin, set at once to
		// the target.
		layoutParams.leftMargin = toXDelta;
		thumb.setLayoutParams(layoutParams);

	}

	private void setTabState(int s) {
		if (state != s) {
			state = s;
			if (state == 1) {
				tabOne.setVisibility(View.INVISIBLE);
				tabTwo.setVisibility(View.VISIBLE);
				thumb.setText(tabOne.getText());

			}
			else if (state == 2) {
				tabTwo.setVisibility(View.INVISIBLE);
				tabOne.setVisibility(View.VISIBLE);
				thumb.setText(tabTwo.getText());
			}

		}

	}
}
