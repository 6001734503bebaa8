/*
 * Splash screen that starts location updates, reads the splash image's height for
 * TopMarginLayoutListener to arrange the header, and checks connectivity. With a connected network
 * it schedules NavigateRunnable after two seconds. Without one it shows a dialog whose buttons are
 * handled by WirelessSettingsListener and RetryDialogListener. A result from any started activity
 * also schedules navigation, and analytics is paused and resumed with the activity.
 */
package com.telmero.cs.start;

import com.telmero.cs.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.telmero.cs.util.LocationHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动页，显示图片。
 * 
 */
public class SplashActivity extends Activity {

    View headerView;
    View footerView;

    /**
     * Each call posts a fresh 2000 ms delayed NavigateRunnable, keeping the splash visible for two
     * seconds first.
     */
    final void navigateNext() {
        new Handler().postDelayed(new NavigateRunnable(this), 2000);
    }

    /**
     * Every request and result code leads to the same delayed navigation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        navigateNext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // 启动定位
        LocationHelper.startLocation(getApplicationContext());

        // 动态设定框架上下部
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash);
        bitmap.getWidth();
        // Only the height is kept; the bitmap is recycled right away since just its size is
        // needed.
        int bitmapHeight = bitmap.getHeight();
        bitmap.recycle();

        getResources().getDisplayMetrics();

        headerView = findViewById(R.id.headerView);
        footerView = findViewById(R.id.footerView);

        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new TopMarginLayoutListener(this, bitmapHeight));

        boolean netInfoAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null from getActiveNetworkInfo means no active network; the network counts as
        // available only when it also reports connected.
        if (info != null && info.isConnected()) {
            info.isRoaming();
            netInfoAvailable = true;
        } 
        
        if (netInfoAvailable) {
            navigateNext();
        } else {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("请打开网络连接")
                    .setPositiveButton("确定", new WirelessSettingsListener(this))
                    .setNegativeButton("取消", new RetryDialogListener(this)).show();
        }
    }

    /**
     * Returns false for every key without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pause and resume calls are paired so MobclickAgent can track time spent on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }
}
