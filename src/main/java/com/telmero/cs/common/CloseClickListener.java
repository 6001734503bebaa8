/*
 * Click handler for the close button used in "delete" mode; it returns RESULT_OK to the caller and
 * finishes the picture screen.
 */
package com.telmero.cs.common;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ViewPictureActivity activity;

    CloseClickListener(ViewPictureActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(View view)
    {
        // Sent with no data intent.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
