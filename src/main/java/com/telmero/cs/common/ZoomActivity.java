package com.telmero.cs.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.telmero.cs.R;
import com.telmero.cs.util.BitmapUtil;

/**
 * Shows the picture at the local path "bmPath" with zoom controls: in doubles or restores the size, out restores it.
 * A tap shows the controls, which hide again hideDelay ms later. A picture that can't be read gives a notice that
 * the back key leaves.
 */
public class ZoomActivity extends Activity {
    View controlsView;
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable hideTask = new HideControlsTask(this);
    long hideDelay = 3000;
    private ImageView imageView;
    private float scale = 1.0F;

    static void toggleZoom(ZoomActivity activity) {
        activity.scale = activity.scale == 1.0F ? 2.0F : 1.0F;
        activity.imageView.setScaleX(activity.scale);
        activity.imageView.setScaleY(activity.scale);
    }

    static void resetZoom(ZoomActivity activity) {
        activity.scale = 1.0F;
        activity.imageView.setScaleX(1.0F);
        activity.imageView.setScaleY(1.0F);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zoom);
        imageView = (ImageView) findViewById(R.id.myImageView);
        ZoomControls zoomControls = (ZoomControls) findViewById(R.id.zoomcontrol);
        controlsView = zoomControls;
        zoomControls.setOnZoomInClickListener(new ZoomToggleListener(this));
        zoomControls.setOnZoomOutClickListener(new ZoomResetListener(this));
        imageView.setOnClickListener(new ShowControlsTapListener(this));
        findViewById(R.id.layoutImage).setOnClickListener(new ShowControlsListener(this));
        Bitmap bitmap = BitmapUtil.loadRotatedBitmap(getIntent().getStringExtra("bmPath"));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.loading_data_failed)
                    .setOnKeyListener(new BackKeyListener(this)).show();
        }
        handler.postDelayed(hideTask, hideDelay);
    }
}
