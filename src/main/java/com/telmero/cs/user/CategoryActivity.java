/*
 * Shows the sub-conditions of one category, given by the cond_id extra, in a pull-to-refresh list
 * with a clickable footer row. loadCategories posts a paged cond_list request whose reply goes to
 * CategoryResponseCallback. The refresh, load-more, footer and item-click listeners all receive
 * this activity and can reach the shared pageNumber, hasNext, items and adapter fields. onCreate
 * also reads the saved cond_value into savedCond, from preferences named after the stored
 * profile's user id.
 */
package com.telmero.cs.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.view.MapAdapter;
import com.telmero.cs.vo.Profile;
import com.stay.pull.lib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryActivity extends BaseActivity {

	PullToRefreshListView pullList;
	String condId;
	ListView listView;
	View footerView;
	int pageNumber = 0;
	int pageSize = 20;
	int hasNext = 1;
	List items;
	MapAdapter adapter;
	Object savedCond;

	// Requests the sub-conditions of the current category while the flag is still set
	static void loadCategories(CategoryActivity activity) {
		// Requests go out only while hasNext is 1, its starting value.
		if (activity.hasNext == 1) {
			// The request carries cond_id, page_size and page_number. pageNumber starts at 0 here,
			// while SameCityActivity counts pages from 1.
			JSONObject request = JsonUtil.buildJson("cond_id", activity.condId);
			JsonUtil.putJsonValue("page_size", Integer.valueOf(activity.pageSize), request);
			JsonUtil.putJsonValue("page_number", Integer.valueOf(activity.pageNumber), request);
			// The call returns without changing pageNumber or hasNext, so calling again before the
			// callback runs sends the same page.
			NetProvider.requestAsync("cond_list", request.toString(), activity,
					new CategoryResponseCallback(activity));
		}
	}

	@Override
	protected final int getLayoutId() {
		return 2130903082;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("选择分类");
		this.condId = getIntent().getStringExtra("cond_id");
		this.pullList = ((PullToRefreshListView) findViewById(R.id.contact_list123));
		this.pullList.setOnRefreshListener(new CategoryRefreshListener(this));
		this.listView = this.pullList.getRefreshableView();

		this.listView.setDivider(getResources().getDrawable(2130837665));
		this.footerView = getLayoutInflater().inflate(2130903095, null);
		
		this.footerView.setOnClickListener(new CategoryEmptyClickListener(this));
		// The footer is added before setAdapter, which older ListView versions require for header
		// and footer views to show.
		this.listView.addFooterView(this.footerView);
		this.pullList.setOnLastItemVisibleListener(new CategoryLoadMoreListener(this));

		this.items = new ArrayList();
		// Each item map's icon, name_1, name_2 and selected values are bound to the row views with
		// the matching ids, in array order.
		this.adapter = new CategoryAdapter(this, this, 
				this.items, new String[] { "icon", "name_1", "name_2",
						"selected" }, new int[] { R.id.icon, R.id.name_1,
						R.id.name_2, R.id.selected });
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new CategoryItemClickListener(this));

		setupBackButton();
		// The profile is looked up by row id 1, the same row the splash navigation checks, and its
		// user id names the preferences file.
		Profile localProfile = (Profile) new ContactsDao(this)
				.queryFirst(Profile.class, "id=1", (String[]) null);
		SharedPreferences preferences = getSharedPreferences(
				localProfile.getUserid(), MODE_PRIVATE);
		// "-1" is returned when no cond_value has been stored.
		this.savedCond = preferences.getString("cond_value", "-1");
	}
}
