/*
 * Welcome screen under a custom title bar that greets the locally stored user by name. It then
 * sends a profile_update request carrying the device id as device_token with device_type "0".
 * Success continues through ProfileUpdateCallback to the profile fetch; failure goes to
 * ContactsFallbackCallback, which opens MyContactsActivity.
 */
package com.telmero.cs.start;

import com.telmero.cs.R;
import android.app.Activity;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.vo.Profile;

import org.json.JSONObject;

/**
 * 欢迎页
 * 
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_welcome);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_header);

        ImageButton leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.INVISIBLE);
        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText("欢迎");

        ContactsDao dao = new ContactsDao(this);
        // Reads the Profile row with id 1, the same row the later profile fetch fills with the
        // server's user id and avatar.
        Profile profile = (Profile) dao.queryFirst(Profile.class, "id=1", (String[]) null);
        ((TextView) findViewById(R.id.nameView)).setText(profile.getUsername());
        ((TextView) findViewById(R.id.messageView)).setText("欢迎加入E同学，您现在可以完善个人资\n料并连接您的微博，让更多同学关注您");

        // buildJson is given alternating keys and values here, producing a two-field request body.
        JSONObject request = JsonUtil.buildJson("device_token", ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId(),
                "device_type", "0");

        NetProvider.requestAsyncFull("profile_update", request.toString(), this, new ProfileUpdateCallback(this),
                new ContactsFallbackCallback(this), null, false);
    }
}
