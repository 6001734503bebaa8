/*
 * Click handler that closes the given UserAgreementActivity with RESULT_OK, so the activity that
 * started the agreement screen receives an OK result.
 */
package com.telmero.cs.start;

import android.app.Activity;
import android.view.View;

final class AgreeClickListener implements View.OnClickListener {

    final UserAgreementActivity activity;

    AgreeClickListener(UserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
