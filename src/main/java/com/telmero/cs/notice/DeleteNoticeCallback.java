package com.telmero.cs.notice;

import android.app.Activity;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class DeleteNoticeCallback implements ResultCallback {
    final ConfirmDeleteListener listener;

    DeleteNoticeCallback(ConfirmDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(JSONObject result) {
        // Only success returns RESULT_OK and closes the detail screen. A failure keeps the screen open
        // and shows retmsg in a toast.
        boolean retCode = JsonUtil.isSuccess(result);
        if (retCode) {
            Toast.makeText(listener.owner.activity, "删除公告成功", Toast.LENGTH_SHORT).show();
            listener.owner.activity.setResult(Activity.RESULT_OK);
            listener.owner.activity.finish();
        } else {
            Toast.makeText(listener.owner.activity, "失败:" + result.optString("retmsg"), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
