package com.telmero.cs.common;

import android.view.View;

/**
 * Close button, used only when the viewer is opened with flag "delete".
 */
final class CloseClickListener implements View.OnClickListener {
    final ViewPictureActivity activity;

    CloseClickListener(ViewPictureActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(View view)
    {
        // -1 is RESULT_OK, sent with no data intent.
        activity.setResult(-1);
        activity.finish();
    }
}
