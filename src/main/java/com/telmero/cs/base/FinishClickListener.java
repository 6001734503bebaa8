/*
 * Click listener that finishes the BaseActivity it was built with; setupBackButton attaches it to
 * the back button.
 */
package com.telmero.cs.base;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    FinishClickListener(BaseActivity baseActivity) {
        super();
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    final BaseActivity activity;
}
