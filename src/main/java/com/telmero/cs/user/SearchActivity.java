/*
 * Shows the search screen with no title bar, hooks the cancel text and the close button to their
 * listeners, moves focus to the dimmer view and then schedules ShowKeyboardTask.
 */
package com.telmero.cs.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.telmero.cs.R;
import com.telmero.cs.util.ShowKeyboardTask;

import java.util.Timer;

/**
 * 搜索窗口
 * 
 */

public class SearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 移除TITLE
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search);

        // 注册处理事件
        // 注册取消搜索点击事件
        findViewById(R.id.cancel_text).setOnClickListener(new FinishClickListener(this));

        findViewById(R.id.screen_dimmer).requestFocus();
        // 处理取消事件
        findViewById(R.id.close_button).setOnClickListener(new SearchButtonListener(this));

        final Timer timer = new Timer();
        // Runs the task once, 300 ms later, on the Timer's own background thread rather than the
        // UI thread, after the layout is already in place.
        timer.schedule(new ShowKeyboardTask(this), 300);
    }
}
