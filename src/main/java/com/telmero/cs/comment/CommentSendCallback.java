/*
 * Handles the server reply to a posted comment. It builds a SyncRecord with the reply's comment id
 * in updateTime and the sender id and name in createTime and title. The record is appended to the
 * row's comment_list in the extras map, created if absent, and the NoticeAdapter redraws the
 * container. Last, it hides the soft keyboard and the input bar and shows the comments.
 */
package com.telmero.cs.comment;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.telmero.cs.util.ResultCallback;
import com.telmero.cs.vo.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

final class CommentSendCallback
implements ResultCallback {
	private final ViewGroup container;
	private final String content;
	private final HashMap extras;
	private final InputMethodManager inputMethodManager;
    private final RelativeLayout inputLayout;
	final CommentSendClickListener owner;
	
	CommentSendCallback(CommentSendClickListener owner, HashMap extras, String content,
			ViewGroup container, InputMethodManager inputMethodManager, RelativeLayout inputLayout) {
		super();
		this.owner = owner;
		this.extras = extras;
        this.content = content;
        this.container = container;
        this.inputMethodManager = inputMethodManager;
        this.inputLayout = inputLayout;
	}

	@Override
	public final void onResult(JSONObject result) {
		List comments = (List) this.extras.get("comment_list");
		if(comments == null) {
			comments = new ArrayList();
			this.extras.put("comment_list", comments);
		}
		
		SyncRecord record = new SyncRecord();
		JSONObject comment = result.optJSONObject("comment");
		if(comment != null) {
			record.setUpdateTime(comment.optLong("id"));
			JSONObject sender = comment.optJSONObject("sender");
			if(sender != null) {
				record.setCreateTime(sender.optLong("id"));
				record.setTitle(sender.optString("name"));
			}
		}
		
		// Content is the text the user sent, not a field of the reply, so it appears even when the
		// reply lacks a comment object.
		record.setContent(this.content);
		comments.add(record);
		// owner.owner is the NoticeAdapter, reached through the click listener that created this
		// callback.
		owner.owner.showComments(container, comments);
        inputMethodManager.hideSoftInputFromWindow(inputLayout.getWindowToken(), 0);
        inputLayout.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
	}
}
