/*
 * Checks and sends a new comment. Blank text shows a toast; otherwise it builds a JSON body with
 * notice_id and content and posts it asynchronously to comments_add.
 */
package com.telmero.cs.notice;

import android.view.View;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import org.json.JSONObject;

final class SendCommentClickListener implements View.OnClickListener {
    final NoticeCommentActivity activity;

    SendCommentClickListener(NoticeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String content = activity.contentEdit.getText().toString();
        // The request is sent only when the content is not blank.
        if (TextUtil.isBlank(content)) {
            Toast.makeText(this.activity, "评论信息必填", Toast.LENGTH_SHORT).show();
        }
        else {
            // notice_id is placed into the JSON text directly, while the content is added
            // afterwards by putJsonValue. For example, noticeId 7 and text hi give a body holding
            // notice_id 7 and content hi.
            JSONObject param = JsonUtil.parseJson("{'notice_id':" + activity.noticeId + "}");
            JsonUtil.putJsonValue("content", content, param);
            // SendCommentCallback handles the reply and closes the screen.
            NetProvider.requestAsync("comments_add", param.toString(), this.activity, new SendCommentCallback(this));
        }
    }
}
