/*
 * Background runnable that loads a local image with BitmapUtil.loadRotatedBitmap. Only when the
 * result is not null does it post ShowBitmapTask to the picture view, which runs the display step
 * on the UI thread.
 */
package com.telmero.cs.common;

import com.telmero.cs.util.BitmapUtil;

final class LoadBitmapTask implements Runnable {
    final ViewPictureActivity activity;
    private final String path;

    LoadBitmapTask(ViewPictureActivity a, String s) {
        activity = a;
        path = s;
    }

    @Override
    public final void run()
    {
        activity.bitmap = BitmapUtil.loadRotatedBitmap(path);
        if(activity.bitmap == null)
        {
            return;
        } else
        {
            activity.pictureView.post(new ShowBitmapTask(this));
            return;
        }
    }
}
