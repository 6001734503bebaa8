package com.telmero.cs.notice;

import android.app.Activity;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class UpdateNoticeCallback implements ResultCallback {
    final SubmitNoticeClickListener listener;

    UpdateNoticeCallback(SubmitNoticeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(JSONObject result) {
        // On success the steps run in order: RESULT_OK is set, hideKeyboard runs, then finish. setResult
        // must come before finish to reach the caller. A failure keeps the editor open and shows
        // retmsg.
        boolean success = JsonUtil.isSuccess(result);
        if (success) {
            Toast.makeText(listener.activity, listener.activity.getString(2131230762), Toast.LENGTH_SHORT)
                    .show();
            this.listener.activity.setResult(Activity.RESULT_OK);
            listener.activity.hideKeyboard();
            listener.activity.finish();
        }
        else {
            Toast.makeText(listener.activity, "failed:" + result.optString("retmsg"), Toast.LENGTH_SHORT).show();
        }
    }
}
