/*
 * Submit button of the feedback screen. It reads the text field, and when the text is blank it
 * only shows a toast and sends nothing. Otherwise it posts {"content": text} to "feedback_add" and
 * leaves the reply to FeedbackSubmitCallback.
 */
package com.telmero.cs.more;

import android.view.View;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

final class FeedbackSubmitListener implements View.OnClickListener
{
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View paramView)
    {
        String content = this.activity.contentInput.getText().toString();
        if (TextUtil.isBlank(content))
        {
            Toast.makeText(this.activity, "反馈意见必填", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callback reaches the activity and its text field through this listener when it
        // closes the screen on success.
        NetProvider.requestAsync("feedback_add", JsonUtil.buildJson("content", content).toString(), this.activity, new FeedbackSubmitCallback(this));
    }
}
