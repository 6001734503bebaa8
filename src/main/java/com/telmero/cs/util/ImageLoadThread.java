/*
 * Loads images for ImageViews on one background thread. Callers push requests onto a shared stack,
 * and the first push starts the thread. The loop takes the newest request and drops it when the
 * view's tag no longer matches the request's retry count. Otherwise it downloads or reuses the
 * cached file, decodes it rotated, and posts the bitmap to the UI thread.
 */
package com.telmero.cs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Stack;

/**
 * 异步读取图片的线程类，从栈中读入图片，异步读入并同步设置到ImageView中
 *
 */
public final class ImageLoadThread extends Thread {
    private static ImageLoadThread instance;
    /**
     * Last in, first out: the newest request is loaded before older ones.
     */
    private static Stack taskStack;
    static {
        taskStack = new Stack();
    }

    private ImageLoadThread() {
    }

    /**
     * 将设置Image操作的参数对象入栈
     *
     * @param fileUrl
     *            图片url
     * @param imageView
     *            目前的imageView
     */
    public static void enqueueImage(String fileUrl, Context context, ImageView imageView, String relativeUrl) {
        ImageOptions options = new ImageOptions();
        options.setContext(context);
        options.setUrl(fileUrl);
        options.setImageView(imageView);
        options.resetRetryCount();
        options.setRelativeUrl(relativeUrl);
        taskStack.push(options);
        // instance is set here and never cleared, so only the first call starts a thread.
        if (instance == null) {
            instance = new ImageLoadThread();
            instance.start();
        }
    }

    public final void run() {
        while (true) {
            // 栈中没有任务时等待
            if (taskStack.empty()) {
                try {
                    // While the stack is empty, the loop polls every 200 ms instead of blocking.
                    sleep(200);
                    continue;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ImageOptions options = (ImageOptions) taskStack.pop();
            ImageView imageView = options.getImageView();
            if (imageView.getTag() != null) {
                if (options.getRetryCount() != Integer.parseInt(imageView.getTag().toString())) {
                    continue;
                }
            }
            String localFilePath = NetProvider.downloadCachedFile(options.getRelativeUrl(), options.getUrl(),
                    options.getContext());
            Bitmap bitmap = BitmapUtil.loadRotatedBitmap(localFilePath);
            // 将图片和ImageView传给Runnable类，执行的时候直接set图片
            // 需要放在UI线程中执行
            if (imageView != null & bitmap != null) {
                // Views may only be changed on the UI thread, so the bitmap is set through a
                // posted runnable.
                imageView.post(new SetBitmapRunnable(this, imageView, bitmap));
            }
        }
    }
}
