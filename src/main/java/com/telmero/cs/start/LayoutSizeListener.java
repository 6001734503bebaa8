/*
 * One-shot global-layout listener that sizes MainTabActivity's coverLayout to the display width
 * and to the display height minus the status bar. It also records shadowView's measured height as
 * coverDistance.
 */
package com.telmero.cs.start;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.telmero.cs.util.DisplayUtil;

final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MainTabActivity activity;

    LayoutSizeListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.coverLayout.getLayoutParams();
        lp.width = DisplayUtil.getDisplayWidth(activity);
        lp.height = DisplayUtil.getDisplayHeight(activity) - DisplayUtil.getStatusBarHeight(activity);

        activity.coverDistance = activity.shadowView.getHeight();

        // Removing itself makes this run once; shadowView.getHeight() returns a real size only
        // after layout, which is why it is read inside this callback.
        activity.coverLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
