/*
 * Shows the paged notice feed in a pull-to-refresh list with a loading footer. NoticeLoadTask
 * threads do the loading. reload() starts them after a pull, the refresh button, a compose result,
 * a resume after five idle minutes or a new-notice flag; NoticeLoadMoreListener starts them at the
 * list end. parseNotices builds row maps off the UI thread, swaps them into notices on the UI
 * thread and advances page and hasNext. NoticeListHandler then updates the adapter, footer and
 * scroll position. The refreshing flag makes parseNotices drop existing rows and makes the handler
 * jump to the top.
 */
package com.telmero.cs.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.comment.NoticeAdapter;
import com.telmero.cs.start.MyContactsApp;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.vo.SyncRecord;
import com.stay.pull.lib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeListActivity extends BaseActivity {

	/**
	 * Next page to request; reset to 1 by reload and incremented after each successful parse.
	 */
	int page = 1;

	int pageSize = 20;

	/**
	 * 1 while the server reports more pages; NoticeLoadTask and NoticeLoadMoreListener start no
	 * load for any other value.
	 */
	int hasNext = 1;

	/**
	 * Loading indicator attached below the list while a page loads; NoticeListHandler removes it.
	 */
	View footerView;

	/**
	 * The adapter's backing list, one Map per notice; parseNotices replaces its contents on the UI
	 * thread.
	 */
	private List notices;

	NoticeAdapter adapter;

	PullToRefreshListView listView;

	Handler handler;

	@Override
	protected final int getLayoutId() {
		return R.layout.sync_list;
	}

	// 闲置足够长时间后，才会刷新
	private long lastRefreshTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.listview);

		this.listView.setOnRefreshListener(new NoticeRefreshListener(this));

		this.listView.setOnLastItemVisibleListener(new NoticeLoadMoreListener(this));

		this.listView.setOnBackPressedListener(new NoticeBackListener(this));

		ListView lv = listView.getRefreshableView();
		lv.setDivider(this.getResources().getDrawable(R.drawable.dividing_line));
		// Divider height in pixels.
		lv.setDividerHeight(2);

		footerView = this.getLayoutInflater().inflate(R.layout.loading_bottom,
				null);
		footerView.setOnClickListener(new NoticeFooterClickListener(this));
		// Added before setAdapter, which older Android versions require for footer views.
		lv.addFooterView(footerView);

		notices = new ArrayList();
		adapter = new NoticeAdapter(this, notices, this.listView);
		lv.setAdapter(adapter);

		// Ids tapped inside rows go to ClassmateClickListener, which requests that classmate's
		// profile.
		adapter.setIdCallback(new ClassmateClickListener(this));

		// Rows themselves have no item click handler.
		lv.setOnItemClickListener(null);

		handler = new NoticeListHandler(this, lv);
	}

	/**
	 * Resets paging and marks a refresh, so the next successful page replaces the list, then loads
	 * page 1 on a new thread.
	 */
	final void reload() {
		this.page = 1;
		this.hasNext = 1;
		this.refreshing = true;

		new NoticeLoadTask(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// 1000 is the request code used by NoticeComposeClickListener.
			if (requestCode == 1000) {
				this.listView.setRefreshing();
				this.reload();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();

		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.refresh_btn);

		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.edit_btn);

		// With the last load at time t, a resume at t+299999 ms skips the reload and one at
		// t+300000 ms (five minutes) reloads. A zero lastRefreshTime always reloads.
		long now = new Date().getTime();
		// 注意第一次进入时的刷新
		if (now - this.lastRefreshTime >= 300000 || this.lastRefreshTime == 0) {
			// Set before the load, so a quick second resume does not start another; parseNotices
			// sets it again when the load finishes.
			this.lastRefreshTime = now;
			this.reload();
		}

		backButton.setOnClickListener(new NoticeRefreshClickListener(this));

		rightButton.setOnClickListener(new NoticeComposeClickListener(this));

		// A new-notice flag forces a refresh only when some notices are already shown.
		// parseNotices clears the flag after a successful page.
		if (MyContactsApp.hasNewNotice && !this.notices.isEmpty()) {
			this.listView.setRefreshing();
			this.reload();
		}
	}

	/**
	 * Set by reload; NoticeListHandler clears it once the result reaches the UI thread, so
	 * parseNotices still sees it as true.
	 */
	boolean refreshing = false;

	/**
	 * Called on the NoticeLoadTask thread. The page is built in tmp and copied into notices, on the
	 * UI thread, only after every row has parsed.
	 */
	public final boolean parseNotices(JSONObject data) {
		// Updated on every call, even a failed one, so the five-minute timer restarts after any
		// attempt.
		lastRefreshTime = new Date().getTime();
		if (data == null) {
			return false;
		} else {
			try {
				if (!JsonUtil.isSuccess(data)) {
					return false;
				} else {
					List tmp = new ArrayList();
					// Outside a refresh the existing rows are copied first, so the new page is
					// appended.
					if (!refreshing)
						tmp.addAll(notices);

					JSONArray noticeArray = data.getJSONArray("notices");
					for (int i = 0; i < noticeArray.length(); i++) {
						JSONObject noticeJson = noticeArray.optJSONObject(i);
						Map map = new HashMap();
						// Each circle name gets its own key, circle0, circle1 and so on, and the
						// whole array text goes under circle, which NoticeDetailActivity parses
						// again.
						JSONArray ja = noticeJson.optJSONArray("circles");
						if (ja != null) {
							for (int j = 0; j < ja.length(); j++) {
								JSONObject jo = ja.optJSONObject(j);
								String circleName = jo.optString("name");
								map.put("circle" + j, circleName);
							}
							map.put("circle", ja.toString());
						}

						map.put("title", noticeJson.opt("title"));
						map.put("id", noticeJson.opt("id"));
						map.put("content", noticeJson.opt("content"));
						map.put("publish_time", noticeJson.opt("publish_time"));
						map.put("sender_name", noticeJson.opt("sender_name"));
						map.put("type", noticeJson.opt("type"));
						map.put("sender_avatar_id", noticeJson.opt("sender_avatar_id"));
						map.put("small_image_id", noticeJson.opt("small_image_id"));
						map.put("big_image_id", noticeJson.opt("big_image_id"));
						map.put("self_publish", noticeJson.opt("self_publish"));
						map.put("comment_count", noticeJson.opt("comment_count"));
						// optLong gives 0 when sender_id is missing.
						map.put("sender_id", noticeJson.optLong("sender_id"));

						JSONObject snd = noticeJson.optJSONObject("sender");
						if (snd != null) {
							map.put("sender", snd.toString());
						}

						JSONArray comments = noticeJson.optJSONArray("comment_list");
						if (comments != null && comments.length() > 0) {
							int count = comments.length();
							// Each inline comment becomes a SyncRecord whose fields are reused:
							// lastSyncTime holds the notice id, updateTime the comment id, title
							// and createTime the sender's name and id, and status the self_publish
							// flag.
							List<SyncRecord> syncRecords = new ArrayList<SyncRecord>();
							for (int j = 0; j < count; j++) {

								JSONObject jo = comments.optJSONObject(j);

								SyncRecord record = new SyncRecord();
								record.setLastSyncTime(noticeJson.optLong("id"));
								record.setUpdateTime(Long.valueOf(jo.optLong("id")));

								snd = jo.optJSONObject("sender");
								if (snd != null) {
									record.setTitle(snd.optString("name"));
									record.setCreateTime(snd.optLong("id"));
								}

								// A JSON null content stays null instead of becoming the text
								// "null" from optString.
								String content = jo.isNull("content") ? null : jo.optString("content");
								record.setContent(content);
								record.setStatus(jo.optInt("self_publish"));

								syncRecords.add(record);
							}
							map.put("comment_list", syncRecords);
						}

						// Whole-map equality: a notice is skipped only when it is equal in every
						// entry, comment_list included, to one already held.
						if (!tmp.contains(map)) {
							tmp.add(map);
						}
					}

					// An exception before this point leaves notices untouched. The copy runs ahead
					// of the handler's message, which then announces it to the list.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							notices.clear();
							notices.addAll(tmp);
						}
					});

					// A missing has_next makes getInt throw, and the method returns false.
					hasNext = data.getInt("has_next");
					page++;

					// Clearing the flag keeps onResume from forcing another refresh.
					MyContactsApp.hasNewNotice = false;

					return true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return false;
		}
	}
}
