/*
 * Runs after a successful profile fetch. It opens MainTabActivity from the WelcomeActivity reached
 * through ProfileFetchCallback and ProfileUpdateCallback, then finishes that welcome screen.
 */
package com.telmero.cs.start;

import android.content.Intent;

final class NavigateToMainRunnable implements Runnable {
    final ProfileFetchCallback parent;

    NavigateToMainRunnable(ProfileFetchCallback parent) {
        this.parent = parent;
    }
    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setClass(parent.parent.activity, MainTabActivity.class);
        parent.parent.activity.startActivity(intent);
        parent.parent.activity.finish();
    }
}
