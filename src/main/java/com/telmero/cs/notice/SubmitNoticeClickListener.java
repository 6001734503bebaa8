/*
 * Submits the edited notice. It rejects a submit that has neither text nor a picture, fills in a
 * default text when only a picture exists, and posts the content plus an encoded image to
 * notices_update, with a string resource as the message argument.
 */
package com.telmero.cs.notice;

import android.view.View;
import android.widget.Toast;

import com.telmero.cs.util.ByteEncoder;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import org.json.JSONObject;

final class SubmitNoticeClickListener implements View.OnClickListener {
    final NoticeEditActivity activity;

    SubmitNoticeClickListener(NoticeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String content = activity.contentEdit.getText().toString();
        // Cases: text only sends the content; picture only sends the default text plus image_data;
        // both send both; neither shows a toast and sends nothing.
        if (TextUtil.isBlank(content) && (activity.imageBytes == null)) {
            Toast.makeText(activity, activity.getString(2131230760), Toast.LENGTH_SHORT).show();
        }
        else {
            // a picture without text is sent with a default content text
            if (TextUtil.isBlank(content) && activity.imageBytes != null) {
                content = activity.getString(2131230766);
            }
            JSONObject param = JsonUtil.buildJson("content", content);
            // image_data is added only when imageBytes is non-null, after ByteEncoder.encode
            // converts the bytes.
            if (activity.imageBytes != null) {
                JsonUtil.putJsonValue("image_data", ByteEncoder.encode(activity.imageBytes), param);
            }
            // UpdateNoticeCallback handles the reply and closes the editor after a success.
            NetProvider.requestAsyncWithMessage("notices_update", param.toString(), activity, new UpdateNoticeCallback(this),
                    activity.getString(2131230763));
        }
    }
}
