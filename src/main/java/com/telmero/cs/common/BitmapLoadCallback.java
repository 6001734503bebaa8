/*
 * Success callback for the remote picture load: stores the bitmap on the activity, lays it out
 * with showBitmap and dismisses the loading dialog.
 */
package com.telmero.cs.common;

import android.graphics.Bitmap;

import com.telmero.cs.util.BitmapCallback;

final class BitmapLoadCallback implements BitmapCallback {
    final ViewPictureActivity activity;

    BitmapLoadCallback(ViewPictureActivity v) {
        activity = v;
    }

    @Override
    public final void onBitmapLoaded(Bitmap b)
    {
        activity.bitmap = b;
        ViewPictureActivity.showBitmap(activity);
        activity.loadingDialog.dismiss();
    }
}
