/*
 * Picture viewer that loads an image from a local "bmPath" on a plain thread, or from a remote
 * "pic_path" through AvatarLoadTask. It then fits the image to the view's width with a matrix.
 * Each load shows loadingDialog first, and its callback dismisses it after calling showBitmap on
 * the UI thread. The right button either closes with RESULT_OK when the flag is "delete" or saves
 * the picture. Touches go to a PictureTouchListener built with this activity.
 */
package com.telmero.cs.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.AvatarLoadTask;
import com.telmero.cs.util.BitmapCallback;
import com.telmero.cs.util.LoadFailedCallback;
import com.telmero.cs.util.TextUtil;

public class ViewPictureActivity extends BaseActivity {
    Bitmap bitmap;
    /**
     * Factor that maps the bitmap's width onto the view's width, set in showBitmap.
     */
    float baseScale;
    ProgressDialog loadingDialog;
    PointF midPoint;
    int zoomMode;
    /**
     * showBitmap adds its scale and translation to whatever this matrix already holds.
     */
    Matrix matrix;
    Matrix savedMatrix;
    PointF startPoint;
    float oldDistance;
    String picPath;
    ImageView pictureView;

    public ViewPictureActivity() {
        zoomMode = 0;
        matrix = new Matrix();
        savedMatrix = new Matrix();
        startPoint = new PointF();
        midPoint = new PointF();
    }

    // Distance between the first two touch points.
    static float getSpacing(MotionEvent event)
    {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        // Example: points (0,0) and (3,4) give dx -3 and dy -4, so the result is 5.
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    // Stores the middle of the first two touch points in point.
    static void setMidPoint(PointF point, MotionEvent event)
    {
        point.set((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + event.getY(1)) / 2.0F);
    }

    // Scales the bitmap to the view's width and centers it vertically when it is shorter than the view.
    static void showBitmap(ViewPictureActivity host)
    {
        host.pictureView.setScaleType(ImageView.ScaleType.MATRIX);
        host.pictureView.setImageBitmap(host.bitmap);
        int w = host.pictureView.getWidth();
        int h = host.pictureView.getHeight();
        // Example: a 1080x1920 view and a 540x600 bitmap give baseScale 2.0 and a scaled height of
        // 1200, so midPoint.y is (1920-1200)/2 = 360. A bitmap taller than the view once scaled
        // starts at y 0.
        host.baseScale = (float)w / (float)host.bitmap.getWidth();
        host.midPoint.x = 0.0F;
        if(host.bitmap.getHeight() * host.baseScale > (float)h)
            host.midPoint.y = 0.0F;
        else
            host.midPoint.y = ((float)h - (float)host.bitmap.getHeight() * host.baseScale) / 2.0F;
        // The scale is applied about the origin before the translation, so the offset is in view
        // pixels and is not scaled.
        host.matrix.postScale(host.baseScale, host.baseScale, 0.0F, 0.0F);
        host.matrix.postTranslate(host.midPoint.x, host.midPoint.y);
        host.pictureView.setImageMatrix(host.matrix);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.viewpicture;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setupBackButton();
        titleView.setText("\u67E5\u770B\u7167\u7247");
        pictureView = (ImageView)findViewById(R.id.iv_picture);
        pictureView.setImageResource(R.drawable.blank);
        pictureView.setOnTouchListener(new PictureTouchListener(this));
        rightButton.setVisibility(View.VISIBLE);
        // Any other flag, or none, gets the download icon and SavePictureListener.
        if("delete".equals(getIntent().getStringExtra("flag")))
        {
            rightButton.setBackgroundResource(R.drawable.btn_icon_close);
            rightButton.setOnClickListener(new CloseClickListener(this));
        } else
        {
            rightButton.setBackgroundResource(R.drawable.icon_downloads);
            rightButton.setOnClickListener(new SavePictureListener(this));
        }
        Intent intent = getIntent();
        String path = intent.getStringExtra("bmPath");
        // A blank path skips the local load. The load runs off the UI thread, and LoadBitmapTask
        // posts the display step back to it.
        if(!TextUtil.isBlank(path))
        {
            loadingDialog = ProgressDialog.show(this, "", getString(R.string.loading_data), true);
            (new Thread(new LoadBitmapTask(this, path))).start();
        }
        picPath = intent.getStringExtra("pic_path");
        if(picPath != null)
        {
            String url = picPath;
            BitmapCallback callback = new BitmapLoadCallback(this);
            LoadFailedCallback failCallback = new LoadFailCallback(this);
            // A URL that is blank or contains "***" is not fetched, and no dialog is shown for it.
            if(!TextUtil.isBlank(url) && url.indexOf("***") < 0)
            {
                loadingDialog = ProgressDialog.show(this, "", getString(R.string.loading_data), true);
                (new AvatarLoadTask(this, callback, failCallback)).execute(new String[] {
                    url
                });
            }
        }
    }
}
