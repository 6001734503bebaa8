/*
 * One-shot global layout listener. Once the header has been measured, it sets the top margin of
 * SplashActivity's footer view to 180dp scaled by the header's rendered height divided by the
 * bitmap height given at construction.
 */
package com.telmero.cs.start;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.telmero.cs.util.DisplayUtil;

final class TopMarginLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener
{
	final SplashActivity activity;
	private final int divisor;

	TopMarginLayoutListener(SplashActivity splashActivity, int bitmapHeight)
	{
		activity = splashActivity;
		divisor = bitmapHeight;
	}

	@Override
	public final void onGlobalLayout()
	{
		activity.headerView.getWidth();
		// Example: a 900 px header over a 600 px bitmap gives 1.5, so the margin becomes 1.5 times
		// dipToPx(180), truncated to int.
		float wp = activity.headerView.getHeight()
				* 1.0f / divisor;
		int topMargin = (int) (wp * DisplayUtil.dipToPx(this.activity, 180.0F));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.footerView
				.getLayoutParams();
		params.topMargin = topMargin;
		activity.footerView.setLayoutParams(params);
		// Removing itself after the first pass keeps the margin from being recomputed on every
		// later layout.
		activity.headerView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}

}
