/*
 * Click handler on MyContactsActivity that reads the name and phone fields and stores them back on
 * the activity together with a hash of them. It then sends an authcode request whose reply goes to
 * AuthCodeCallback. The saved username and phone are later read by RegisterDialogListener to
 * prefill registration.
 */
package com.telmero.cs.start;

import android.view.View;
import android.widget.Toast;

import com.telmero.cs.util.CryptoUtil;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import org.json.JSONObject;

final class AuthCodeClickListener implements View.OnClickListener {
    final MyContactsActivity activity;

    AuthCodeClickListener(MyContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.username = activity.usernameEdit.getText().toString();
        activity.phone = activity.phoneEdit.getText().toString();

        if (TextUtil.isBlank(activity.username, activity.phone)) {
            Toast.makeText(activity, "请输入用户名和手机号码！", Toast.LENGTH_LONG).show();
            return;
        }

        // Phone comes before username in the hashed text, e.g. phone "123" and name "abc" hash
        // "123abc"; the result is sent as valid_hash.
        activity.hash = CryptoUtil.sha1Hex(activity.phone + activity.username);

        JSONObject request = JsonUtil.buildJson("valid_hash", activity.hash);
        JsonUtil.putJsonValue("name", activity.username, request);
        JsonUtil.putJsonValue("mobile", activity.phone, request);
        NetProvider.requestAsyncWithMessage("authcode", request.toString(), activity, new AuthCodeCallback(this), "正在获取验证码");
    }
}
