package com.telmero.cs.start;

import android.view.View;

/**
 * Captures the count when created. Any non-zero value, negative included, shows separatorTwo; zero
 * hides it but keeps its space.
 */
final class ShowOnNonZeroRunnable implements Runnable {
    private final long value;
    final MainTabActivity activity;

    ShowOnNonZeroRunnable(MainTabActivity activity, long value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        if (value != 0) {
            activity.separatorTwo.setVisibility(View.VISIBLE);
        } else {
            activity.separatorTwo.setVisibility(View.INVISIBLE);
        }
    }
}
