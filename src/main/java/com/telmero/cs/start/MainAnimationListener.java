/*
 * Listens to MainTabActivity's cover animation. Only the end event acts: it schedules
 * HideViewRunnable on coverLayout 50 ms later to hide the cover.
 */
package com.telmero.cs.start;

import android.view.animation.Animation;

final class MainAnimationListener implements Animation.AnimationListener {
    final MainTabActivity activity;

    MainAnimationListener(MainTabActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.coverLayout.postDelayed(new HideViewRunnable(this), 50);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
