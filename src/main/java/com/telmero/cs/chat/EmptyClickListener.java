/*
 * Click listener with an empty body, set on SelectUserActivity's list footer so taps on the footer
 * are consumed and do nothing.
 */
package com.telmero.cs.chat;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final SelectUserActivity activity;

    EmptyClickListener(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
