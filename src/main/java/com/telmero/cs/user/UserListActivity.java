/*
 * Shows contacts fetched page by page from the "classmate" service in users, which UserListAdapter
 * displays and UserDetailV4Activity reads through getInstance and getUsers. Results are filtered
 * by a condition (cond_id/cond_value, saved in SharedPreferences named after the user id from
 * ContactsDao's first Profile row) or by a search keyword. reload resets to page 1 and runs
 * UserListLoadTask; onPageLoaded appends a page, clearing the list first on page 1, and shows a
 * loading, empty or error state in the list footer. loadMore fetches the next page synchronously.
 * pageNumber is the next page to request.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.vo.Profile;
import com.stay.pull.lib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录界面
 */
public class UserListActivity extends BaseActivity {
	/**
	 * 监听加载数据
	 */
	private PullToRefreshListView listView;
	private View footerView;
	String keyword;
	// 存放全部的联系人
	List users = new ArrayList();
	private BaseAdapter adapter;
	private SharedPreferences prefs;
	private String condId;
	private String condValue;
	private String conditionName;
	/**
	 * Next page to request, starting at 1; when it is 1, a loaded page replaces the list instead
	 * of appending.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;
	/**
	 * The has_next value from the last successful reply; loadMore stops fetching once it is 0.
	 */
	int hasNext = 1;
	boolean requesting = false;

	/**
	 * Set in onResume, so it holds the most recently resumed instance and is null before the first
	 * resume.
	 */
	private static UserListActivity instance;

	/**
	 * 清除搜索关键字
	 */
	static void clearKeyword(UserListActivity activity) {
		activity.keyword = null;
	}

	public static UserListActivity getInstance() {
		return instance;
	}

	/**
	 * 获取指定分页数据
	 */
	final JSONObject fetchPage() {
		// Returns the reply to the classmate request once it arrives. A keyword adds a name filter
		// on top of the condition, and both are sent when set.
		JSONObject cond = new JSONObject();
		JsonUtil.putJsonValue("cond_value", condValue, cond);
		JsonUtil.putJsonValue("cond_id", condId, cond);
		JsonUtil.putJsonValue("order_by", Integer.valueOf(0), cond);
		JsonUtil.putJsonValue("order_by", Integer.valueOf(0), cond);
		JsonUtil.putJsonValue("page_size", Integer.valueOf(pageSize), cond);
		JsonUtil.putJsonValue("page_number", Integer.valueOf(pageNumber), cond);

		if (keyword != null) {
			JsonUtil.putJsonValue("name", keyword, cond);
		}

		return NetProvider.requestJson("classmate", cond.toString(), this);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_user_list;
	}

	/**
	 * 应用新的查询条件
	 */
	public final void applyCondition(String condId, String condValue, String condName) {
		// 设置新的条件
		this.condId = condId;
		this.condValue = condValue;
		this.conditionName = condName;

		titleView.setText(condName);
		// 保存新的条件
		SharedPreferences.Editor editor = prefs.edit();
		// Stored per user, so onCreate restores this condition on the next launch; name_1 holds
		// its display name.
		editor.putString("cond_id", condId);
		editor.putString("cond_value", condValue);
		editor.putString("name_1", condName);
		editor.commit();

		// Shows the refresh indicator before reload starts; onPageLoaded completes it.
		listView.setRefreshing();
		// 重新执行搜索
		reload();
	}

	/**
	 * 加载完毕某一页的数据
	 */
	public final synchronized void onPageLoaded(JSONObject response) {
		// Synchronized so overlapping loads are handled one at a time. The footer is removed first
		// and added again only for has_next, empty or error, so it is never added twice.
		ListView contactsListView = listView.getRefreshableView();
		contactsListView.removeFooterView(footerView);

		// Page 1 clears the list before appending, even when the request failed.
		if (pageNumber == 1) {
			users.clear();
		}

		if (response != null && JsonUtil.isSuccess(response)) {
			try {
				JSONArray elements = response.getJSONArray("list");
				for (int i = 0; i < elements.length(); i++) {
					JSONObject entry = elements.optJSONObject(i);
					users.add(entry);
				}
				// has_next 1 shows the loading row in the footer so the last-item listener can ask
				// for more.
				hasNext = response.getInt("has_next");
				if (hasNext == 1) {
					loadingView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					contactsListView.addFooterView(footerView);
				}

				// Checked after appending, so an empty first page shows the no-match text while a
				// later empty page does not.
				if (users.isEmpty()) {
					// 提示暂时没有数据
					((TextView) footerView.findViewById(R.id.user_list_info_view)).setText("暂时没有吻合的数据");
					emptyView.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.GONE);
					contactsListView.addFooterView(footerView);
				}
				// 刷新界面内容
				listView.onRefreshComplete();
				adapter.notifyDataSetChanged();

				if (pageNumber == 1) {
					// 回滚列表的视图
					contactsListView.setSelection(0);
				}
				// Advances only after a successful page; a failed load leaves pageNumber as it is,
				// so a retry asks for the same page.
				pageNumber++;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 请求失败
		else {
			String infoTxt = "网络错误，点击刷新";
			// Retcode 500 shows a server-error message, and any other failure, including a null
			// response, shows a network-error message.
			if (JsonUtil.getRetcode(response) == 500L) {
				infoTxt = "服务端错误，点击刷新";
			}
			emptyView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			((TextView) footerView.findViewById(R.id.user_list_info_view)).setText(infoTxt);
			contactsListView.addFooterView(footerView);
			listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 【查询】重新加载数据
	 */
	public final void reload() {
		// Resetting hasNext to 1 lets loadMore fetch again after a previous last page.
		this.pageNumber = 1;
		this.hasNext = 1;
		new UserListLoadTask(this).execute("");
	}

	/**
	 * 获取全部联系人
	 */
	public final List getUsers() {
		return this.users;
	}

	/**
	 * 加载下一页数据
	 */
	public final boolean loadMore() {
		// Performs the request on the caller's thread and appends to users, but does not notify
		// the adapter. It returns true only when a page was appended; any exception, including a
		// null response, is caught and yields false.
		boolean success = false;
		if (hasNext != 0) {
			try {
				JSONObject response = fetchPage();
				JSONArray elements = response.getJSONArray("list");
				for (int i = 0; i < elements.length(); i++) {
					JSONObject entry = elements.optJSONObject(i);
					users.add(entry);
				}
				hasNext = response.getInt("has_next");
				pageNumber++;
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * 清空列表中的联系人
	 */
	final void removeAllData() {
		// Empties the shared list and redraws it at once.
		users.clear();
		adapter.notifyDataSetChanged();
	}

	public final BaseAdapter getAdapter() {
		return this.adapter;
	}

	View emptyView;
	View loadingView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 打开搜索界面，操作完成之后的返回
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// 关键字
					keyword = data.getStringExtra("keyword");

					// A keyword search drops the in-memory condition so results are not limited by
					// it; the saved preferences are not changed.
					if (keyword != null) {
						condId = null;
						condValue = null;
					}
					// 设置搜索的文本
					((TextView) findViewById(R.id.search_edittext)).setText(keyword);
					listView.setRefreshing();
					// 进行查询
					reload();
				}
			}
		}
		// 打开用户详情界面之后的返回
		else if (requestCode == 1 && data != null) {
			// Scrolls back to the position the detail screen returns; 0, or no extra, leaves the
			// scroll where it is.
			int position = data.getIntExtra("position", 0);
			if (position != 0) {
				ListView contactsListView = listView.getRefreshableView();
				contactsListView.setSelection(position);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContactsDao contactsDao = new ContactsDao(UserListActivity.this);
		// Preferences are named by the userid of the Profile row with id=1, so that row must exist
		// before this screen opens.
		String userId = ((Profile) contactsDao.queryFirst(Profile.class, "id=1", (String[]) null)).getUserid();
		prefs = getSharedPreferences(userId, MODE_PRIVATE);

		// 获取条件
		condId = prefs.getString("cond_id", null);
		// 获取存在持久化当中条件的名字
		if (condId != null) {
			condValue = prefs.getString("cond_value", null);
			conditionName = prefs.getString("name_1", null);
			titleView.setText(conditionName);
		} else {
			// 没有保存的条件时显示所有联系人
			conditionName = "所有联系人";
			titleView.setText(conditionName);
		}

		listView = (PullToRefreshListView) findViewById(R.id.main_listview);
		listView.setOnRefreshListener(new UserListRefreshListener(this));
		listView.setOnLastItemVisibleListener(new UserListLoadMoreListener(this));
		// 获取一个真正的listView
		ListView contactsListView = listView.getRefreshableView();
		// 加入尾部，添加一个查看更多正在加载的尾部
		footerView = getLayoutInflater().inflate(R.layout.inc_user_list_footer, null);
		// The footer is added before setAdapter, which older ListView versions require.
		contactsListView.addFooterView(footerView);

		emptyView = footerView.findViewById(R.id.user_list_empty_icon);
		loadingView = footerView.findViewById(R.id.user_list_loading);

		// 自定义适配器显示联系人
		adapter = new UserListAdapter(this, users);
		contactsListView.setAdapter(adapter);
		// 点击对应的一行，进行某些操作
		contactsListView.setOnItemClickListener(new UserListItemClickListener(this));
		contactsListView.setDivider(getResources().getDrawable(R.drawable.user_detail_line));

		// 搜索功能，获取到顶部xml中的搜索框
		findViewById(R.id.search_edittext).setOnClickListener(new UserListSearchClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume so UserDetailV4Activity finds this instance through getInstance.
		instance = this;
		// 显示右上角按钮，隐藏返回按钮
		rightButton.setVisibility(android.view.View.VISIBLE);
		backButton.setVisibility(android.view.View.INVISIBLE);

		rightButton.setBackgroundResource(R.drawable.user_list_plaza_selector);
		rightButton.setOnClickListener(new UserListPlazaClickListener(this));
		titleView.setText(conditionName);
	}

}
