/*
 * Loads an avatar image off the main thread and delivers it on the main thread. The background
 * step turns a source path into a local file through NetProvider and decodes it with EXIF rotation
 * applied. The result step shows the bitmap in the optional image view and hands it to the load
 * callback. When decoding yields nothing, it calls the fail callback instead. Any progress dialog
 * set on the task is dismissed after either outcome.
 */
package com.telmero.cs.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * 读取头像的任务类
 */
public final class AvatarLoadTask extends AsyncTask {
    private Context context;

    private BitmapCallback loadCallback;

    private LoadFailedCallback failCallback;

    private ProgressDialog progressDialog;

    private ImageView imageView;

    private AvatarLoadTask(Context context, BitmapCallback callback) {
        this.context = context;
        this.loadCallback = callback;
    }

    public AvatarLoadTask(Context context, BitmapCallback callback, LoadFailedCallback failCallback) {
        this(context, callback);
        this.failCallback = failCallback;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The params array itself is cast, so the task must be started with an actual String[],
        // for example execute((Object[]) new String[] {path}). A plain Object[] built by varargs
        // would throw ClassCastException here. Only the first element is used.
        String srcFilePath = ((String[]) params)[0];
        String localFilePath = NetProvider.downloadCachedFile("avatar", srcFilePath, context);
        // Returns null when the local path is blank or the file is missing, and onPostExecute
        // treats that as a failed load.
        return BitmapUtil.loadRotatedBitmap(localFilePath);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(ImageView.VISIBLE);
            }
            if (this.loadCallback != null) {
                // 调用传入的回调方法
                this.loadCallback.onBitmapLoaded(bitmap);
            }
        } else if (failCallback != null) {
            failCallback.onLoadFailed();
        }
        // The dialog is dismissed after both success and failure, so it does not stay open either
        // way.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
