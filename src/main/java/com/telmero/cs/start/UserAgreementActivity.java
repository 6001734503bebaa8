/*
 * Shows the user agreement in a WebView under a custom title bar, in one of two modes chosen from
 * the local Profile row with id 1. With no profile or a blank valid code, the welcome agreement is
 * shown with agree and cancel buttons that finish with RESULT_OK or RESULT_CANCELED. Otherwise the
 * plain agreement is shown, those buttons are hidden, and the left title button finishes with
 * RESULT_OK through AgreeClickListener.
 */
package com.telmero.cs.start;

import com.telmero.cs.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.TextUtil;
import com.telmero.cs.vo.Profile;

/**
 * 同意协议
 * 
 */
public class UserAgreementActivity extends Activity implements View.OnClickListener {

    /**
     * Handles just the agree and cancel buttons, which get this listener only in the unbound mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancelButton:
            setResult(RESULT_CANCELED);
            finish();
            break;
        case R.id.agreeButton:
            setResult(RESULT_OK);
            finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must precede setContentView and setFeatureInt must follow it, or
        // the custom title layout cannot be applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_user_agreement);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_header);

        ImageButton leftButton = (ImageButton) findViewById(R.id.leftButton);
        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText("用户协议");

        // The WebView is built in code and appended to the userAgreement container at the end of
        // onCreate.
        WebView webView = new WebView(this);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // 判断是绑定用户
        ContactsDao dao = new ContactsDao(this);
        Profile profile = (Profile) dao.queryFirst(Profile.class, "id=1", new String[0]);
        // A profile with a blank valid code counts as unbound, the same as having no profile at
        // all.
        if (profile == null || TextUtil.isBlank(profile.getValidCode())) {
            // 未绑定用户
            leftButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.agreeButton).setOnClickListener(this);
            findViewById(R.id.cancelButton).setOnClickListener(this);
            webView.loadUrl("file:///android_asset/welcome_agreement.html");
        } else {
            // 已绑定用户
            leftButton.setBackgroundResource(R.drawable.left_button_bk);
            leftButton.setOnClickListener(new AgreeClickListener(this));
            webView.loadUrl("file:///android_asset/user_agreement.html");
            findViewById(R.id.agreeButton).setVisibility(View.GONE);
            findViewById(R.id.cancelButton).setVisibility(View.GONE);
        }

        LinearLayout userAgreement = (LinearLayout) findViewById(R.id.userAgreement);
        userAgreement.addView(webView);
    }
}
