/*
 * UI-thread step posted by LoadBitmapTask: lays out the loaded bitmap and then dismisses the
 * loading dialog.
 */
package com.telmero.cs.common;

final class ShowBitmapTask implements Runnable {
    final LoadBitmapTask task;

    ShowBitmapTask(LoadBitmapTask l) {
        task = l;
    }

    @Override
    public final void run()
    {
        ViewPictureActivity.showBitmap(task.activity);
        task.activity.loadingDialog.dismiss();
    }
}
