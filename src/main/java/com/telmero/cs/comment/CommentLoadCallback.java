/*
 * Result handler that turns the comment object in a server reply into a SyncRecord and appends it
 * to the list stored under comment_list in the row's extras map, creating that list on first use.
 * SyncRecord fields are reused: updateTime holds the comment id, createTime the sender id, title
 * the sender name. The NoticeAdapter then redraws the container, which is made visible.
 */
package com.telmero.cs.comment;

import android.view.View;
import android.view.ViewGroup;

import com.telmero.cs.util.ResultCallback;
import com.telmero.cs.vo.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

final class CommentLoadCallback implements ResultCallback {
	private final ViewGroup container;
	private final HashMap extras;
	final NoticeAdapter owner;

	CommentLoadCallback(NoticeAdapter owner, HashMap extras, ViewGroup container) {
		super();
		this.owner = owner;
		this.extras = extras;
		this.container = container;
	}

	@Override
	public final void onResult(JSONObject result) {
		List comments = (List) this.extras.get("comment_list");
		if (comments == null) {
			comments = new ArrayList();
			this.extras.put("comment_list", comments);
		}

		SyncRecord record = new SyncRecord();
		JSONObject comment = result.optJSONObject("comment");
		// With no comment object, a record with unset fields and null content is still appended.
		if (comment != null) {
			record.setUpdateTime(comment.optLong("id"));
			JSONObject sender = comment.optJSONObject("sender");
			if (sender != null) {
				record.setCreateTime(sender.optLong("id"));
				record.setTitle(sender.optString("name"));
			}
		}

		// The content is the comment's own text.
		record.setContent(comment == null ? null : comment.optString("content"));
		comments.add(record);
		this.owner.showComments(
				this.container, comments);
		this.container.setVisibility(View.VISIBLE);
	}
}
