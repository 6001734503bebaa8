/*
 * Handles the server reply to a feedback submission. On success it thanks the user, stores the
 * typed text as the "comment" extra on the activity's own launching intent, returns that intent
 * with RESULT_OK and closes the screen.
 */
package com.telmero.cs.more;

import android.app.Activity;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class FeedbackSubmitCallback implements ResultCallback
{
    final FeedbackSubmitListener listener;

    FeedbackSubmitCallback(FeedbackSubmitListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onResult(JSONObject paramJSONObject)
    {
        // A refused feedback keeps the screen open with its text, so it can be sent again.
        if (!JsonUtil.isSuccess(paramJSONObject))
        {
            Toast.makeText(this.listener.activity, "提交反馈失败:" + paramJSONObject.optString("retmsg"), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this.listener.activity, "我们已经收到您的反馈。感谢您对E同学的支持，如有需要我们会与您进行联系。", Toast.LENGTH_LONG).show();
        // Reusing the launching intent means the caller gets back its original extras along with
        // the comment.
        this.listener.activity.getIntent().putExtra("comment", this.listener.activity.contentInput.getText().toString());
        // The result has to be set before finish() for the caller to receive it.
        this.listener.activity.setResult(Activity.RESULT_OK, this.listener.activity.getIntent());
        this.listener.activity.finish();
    }
}
