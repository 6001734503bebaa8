/*
 * Base for the app's screens: each subclass supplies a layout id, and onCreate inflates it and
 * looks up the shared header's back button, right button and title. When the activity runs inside
 * a parent activity, the header views are looked up in the parent. Otherwise a custom title bar
 * from header_layout is installed on this window. Every resume starts a connection check, cancels
 * all notifications and reports to Umeng analytics, and every pause reports the pause.
 */
package com.telmero.cs.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.socket.SocketClient;
import com.telmero.cs.start.LoginActivity;
import com.telmero.cs.start.MyContactsApp;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity
{
    /**
     * Header views are assigned in onCreate, so they stay null until a subclass has called
     * super.onCreate.
     */
    protected ImageButton backButton;
    public ImageButton rightButton;
    public TextView titleView;

    protected abstract int getLayoutId();

    /**
     * Needs onCreate to have run first, since backButton is looked up there; a click finishes this
     * activity.
     */
    public void setupBackButton()
    {
        backButton.setBackgroundResource(R.drawable.img_btn_goto_bg);
        backButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public void onAttachedToWindow()
    {
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Activity activity = getParent();
        if (activity != null) {
            setContentView(getLayoutId());
        } else {
            // requestWindowFeature must come before setContentView and setFeatureInt after it, or
            // the custom title is not applied.
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(getLayoutId());
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_layout);
            // From here on, activity is whichever window holds the header views.
            activity = this;
        }
        backButton = (ImageButton)activity.findViewById(R.id.back_btn);
        rightButton = (ImageButton)activity.findViewById(R.id.right_btn);
        titleView = (TextView)activity.findViewById(R.id.title_view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        // On Home, a logged-in user is disconnected from the socket, the login check runs, and the
        // home screen is then launched explicitly.
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            if (SocketClient.getInstance().getCurrentUser() != null) {
                SocketClient.getInstance().disconnect();
            }
            LoginActivity.redirectToLoginIfNeeded(this);
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        // Each resume starts a new asynchronous connection attempt and clears every notification
        // the app has posted.
        super.onResume();
        (new CheckConnectionTask(this)).execute(new String[0]);
        ((NotificationManager)MyContactsApp.instance.getSystemService("notification")).cancelAll();
        MobclickAgent.onResume(this);
    }
}
