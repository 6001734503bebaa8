/*
 * Sets a bitmap on an image view and makes the view visible. It is packaged as a Runnable so the
 * update can be posted to the main thread, where Android views must be changed.
 */
package com.telmero.cs.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class SetBitmapRunnable implements Runnable {
    final ImageLoadThread loader;
    private final ImageView imageView;
    private final Bitmap bitmap;

    SetBitmapRunnable(ImageLoadThread loader, ImageView imageView, Bitmap bitmap) {
        this.loader = loader;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    public final void run() {
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(ImageView.VISIBLE);
    }
}
