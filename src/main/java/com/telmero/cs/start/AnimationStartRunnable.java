/*
 * Runnable that, when run, starts the stored TranslateAnimation on MainTabActivity's coverLayout;
 * both the activity and the animation are fixed at construction.
 */
package com.telmero.cs.start;

import android.view.animation.TranslateAnimation;

final class AnimationStartRunnable implements Runnable {

    final MainTabActivity activity;
    private final TranslateAnimation animation;

    AnimationStartRunnable(MainTabActivity activity, TranslateAnimation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void run() {
        activity.coverLayout.startAnimation(animation);
    }
}
