/*
 * Click handler for a notice row's comment send button. It reads the input and, when it is not
 * blank, posts it through NetProvider as comments_add, showing a progress message. A
 * CommentSendCallback updates the row once the server answers. Blank input only shows a toast.
 */
package com.telmero.cs.comment;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import java.util.HashMap;

import org.json.JSONObject;

final class CommentSendClickListener implements View.OnClickListener {
	private final EditText input;
	private final HashMap extras;
	private final ViewGroup container;
	private final RelativeLayout inputLayout;
	final NoticeAdapter owner;
    private final InputMethodManager inputMethodManager;
	
	CommentSendClickListener(NoticeAdapter owner, EditText input, HashMap extras,
			ViewGroup container, InputMethodManager inputMethodManager, RelativeLayout inputLayout) {
		super();
		this.owner = owner;
		this.input = input;
		this.extras = extras;
		this.container = container;
		this.inputMethodManager = inputMethodManager;
		this.inputLayout = inputLayout;
	}

	@Override
	public final void onClick(View view) {
        String content = input.getText().toString();
        if(!TextUtil.isBlank(content)) {
            // The body is built by hand: the notice id from extras goes in unquoted and the
            // content is escaped by JSONObject.quote, giving, for example,
            // {notice_id:12,content:"hi"}.
            NetProvider.requestAsyncWithMessage("comments_add",
                    (new StringBuilder()).append("{notice_id:").append(extras.get("id")).append(",").append("content:").append(JSONObject.quote(content)).append("}").toString(), owner.context,
                    new CommentSendCallback(this, extras, content, container, inputMethodManager, inputLayout),
                    owner.context.getString(R.string.info_comment_send_commit));
            // Returning here keeps the blank-input toast below from also showing.
            return;
        }
        Toast.makeText(owner.context, owner.context.getString(R.string.info_comment_send_blank), Toast.LENGTH_SHORT).show();
	}
}
