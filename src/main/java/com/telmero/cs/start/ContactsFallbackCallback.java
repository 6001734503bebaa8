/*
 * Failure callback for WelcomeActivity's profile_update request: opens MyContactsActivity and
 * finishes the welcome screen so it leaves the back stack.
 */
package com.telmero.cs.start;

import android.content.Intent;

import com.telmero.cs.util.FailureCallback;

final class ContactsFallbackCallback implements FailureCallback {
    final WelcomeActivity activity;

    ContactsFallbackCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFailure() {
        Intent intent = new Intent(activity, MyContactsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
