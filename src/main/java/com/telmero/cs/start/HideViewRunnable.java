/*
 * Deferred step scheduled by MainAnimationListener that hides MainTabActivity's coverLayout and
 * clears its animation once the cover animation has ended.
 */
package com.telmero.cs.start;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final MainAnimationListener parent;

    HideViewRunnable(MainAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.coverLayout.setVisibility(View.GONE);
        parent.activity.coverLayout.setAnimation(null);

    }
}
