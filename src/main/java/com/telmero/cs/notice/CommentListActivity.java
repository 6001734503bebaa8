/*
 * Shows the comments of one notice, identified by the "noticeId" intent extra, in a
 * pull-to-refresh list. The first page is requested in onCreate. Pulling down or returning with
 * RESULT_OK restarts from page 1, and reaching the last row starts another load. parseComments
 * turns each response into row maps, swaps them into comments on the UI thread and advances page
 * and hasNext. The refreshing flag, set by reloadComments and cleared by parseComments, decides
 * whether the next page replaces the rows or extends them.
 */
package com.telmero.cs.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.stay.pull.lib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListActivity extends BaseActivity {
	
	/**
	 * Next page number to request; starts at 1, and parseComments increments it after each
	 * successful page.
	 */
	int page = 1;
	
	int pageSize = 20;
	
	/**
	 * The server's has_next value from the last successful page; reset to 1 on reload.
	 */
	int hasNext = 1;
	
	/**
	 * Backing list of the adapter, one Map per comment; its contents are only replaced on the UI
	 * thread.
	 */
	List comments;
	
	SimpleAdapter adapter;
	
	PullToRefreshListView listView;
	
	/**
	 * Raw string from the intent, inserted unquoted into the request JSON.
	 */
	String noticeId;
	
	Handler handler;

	@Override
	protected final int getLayoutId() {
		return R.layout.sync_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 取得当前通知的ID
		noticeId = this.getIntent().getStringExtra("noticeId");
		
		listView = (PullToRefreshListView) this.findViewById(R.id.listview);
		listView.setOnRefreshListener(new CommentRefreshListener(this));

		listView.setOnLastItemVisibleListener(new CommentLoadMoreListener(this));

		ListView lv = listView.getRefreshableView();

		comments = new ArrayList();
		// The from keys fill the row's three TextViews in order: sender_name, publish_time,
		// content.
		adapter = new CommentAdapter(this, this, comments,
				new String[] { "sender_name", "publish_time", "content" },
				new int[] { R.id.sender_name, R.id.publish_time,
						R.id.content });
		
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new CommentItemClickListener(this));

		handler = new CommentListHandler(this);
		
		// For page 1 and a noticeId of 7 the body is
		// {'page_size':20,'page_number':1,'notice_id':7}.
		NetProvider.requestAsync("comments", "{'page_size':" + pageSize
				+ ",'page_number':" + page + ",'notice_id':" + noticeId + "}",
				this, new CommentListLoadCallback(this));
		
		this.setupBackButton();
		this.titleView.setText("评论");
	}
	
	/**
	 * True from reloadComments until parseComments handles the next successful page.
	 */
	private boolean refreshing = false;
	
	/**
	 * Restarts from page 1. The current rows stay visible until parseComments replaces them.
	 */
	final void reloadComments() {
		this.page = 1;
		this.hasNext = 1;
		this.refreshing = true;
		new CommentLoaderThread(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result reloads from page 1, whatever its request code.
		if (resultCode == Activity.RESULT_OK) {
			this.reloadComments();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}



	@Override
	protected void onResume() {
		super.onResume();
		
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setBackgroundResource(R.drawable.edit_btn);
		
		// A new listener is set on every resume, replacing the previous one.
		this.rightButton.setOnClickListener(new AddCommentClickListener(this));
	}

	/**
	 * Returns true only when data is non-null, JsonUtil reports success and every row parses; then
	 * it also updates hasNext and advances page. Any other case returns false.
	 */
	public final boolean parseComments(JSONObject data) {
		if (data != null) {
			try {
				if (JsonUtil.isSuccess(data)) {
					// The page is built in rows and copied into comments on the UI thread
					final List rows = new ArrayList(this.comments);
					// 刷新的时候清空评论
					if (this.refreshing) {
						rows.clear();
						this.refreshing = false;
					}

					JSONArray commentArray = data.getJSONArray("comments");
					for (int i = 0; i < commentArray.length(); i++) {
						JSONObject commentJson = commentArray.optJSONObject(i);
						Map map = new HashMap();
						map.put("id", commentJson.opt("id"));
						map.put("content", commentJson.opt("content"));
						map.put("publish_time", commentJson.opt("publish_time"));
						map.put("self_publish",
								commentJson.opt("self_publish"));

						JSONObject sender = commentJson
								.optJSONObject("sender");
						if (sender != null) {
							map.put("sender", sender.toString());
							map.put("sender_name", sender.opt("name"));
						}

						// Map equality compares every entry, so only a row equal in all fields to
						// one already held is skipped; a row with any changed field is added as a
						// new one.
						if (!rows.contains(map)) {
							rows.add(map);
						}
					}
					// The copy runs ahead of the handler's message, which then announces it to the list.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							comments.clear();
							comments.addAll(rows);
						}
					});

					// If has_next is missing, getInt throws and the method returns false.
					hasNext = data.getInt("has_next");
					page++;
					return true;// true 表示评论列表加载成功
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return false;
		} else
			return false;
	}
}
