/*
 * Callback that receives a successfully decoded bitmap, such as the one AvatarLoadTask delivers on
 * the main thread.
 */
package com.telmero.cs.util;

import android.graphics.Bitmap;

/**
 * 本地异步加载图片
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
