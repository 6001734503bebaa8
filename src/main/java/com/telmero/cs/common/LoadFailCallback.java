/*
 * Failure callback for the remote picture load: dismisses the loading dialog and shows the
 * loading_data_failed string as a short toast.
 */
package com.telmero.cs.common;

import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.util.LoadFailedCallback;

final class LoadFailCallback implements LoadFailedCallback {
    final ViewPictureActivity activity;

    LoadFailCallback(ViewPictureActivity a) {
        activity = a;
    }

    @Override
    public final void onLoadFailed()
    {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.loading_data_failed), Toast.LENGTH_SHORT).show();
    }
}
