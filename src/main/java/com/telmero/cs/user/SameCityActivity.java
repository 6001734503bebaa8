/*
 * Lists classmates near the user's location in a pull-to-refresh list. The header shows the city,
 * and the footer serves as both the loading indicator and the empty or error hint. requestContacts
 * builds each page request from the location, paging, optional keyword and city. loadNextPage and
 * onContactsLoaded both append a page's items to contacts and advance pageNumber, which starts at
 * 1 and is reset together with hasNext by refreshList. A load requested while the screen is paused
 * is deferred through pendingLoad until onResume.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.LocationHelper;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;
import com.stay.pull.lib.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SameCityActivity extends BaseActivity {
	/**
	 * Returns the activity that most recently ran onResume, or null before any has.
	 */
	public static SameCityActivity getInstance() {
		return instance;
	}

	Location location;
	PullToRefreshListView listView;
	LinearLayout headerView;
	private View footerView;
	View emptyHint;
	View loadingIndicator;
	String city;
	protected ArrayList contacts = new ArrayList();
	protected int pageNumber = 1;
	protected int pageSize = 20;
	/**
	 * Holds the server's has_next value. loadNextPage stops requesting once it is 0.
	 */
	protected int hasNext = 1;
	protected int total = 0;
	protected String keyword;
	protected boolean loading = false;
	/**
	 * Set when startLocationSearch runs while the screen is not resumed, so that onResume starts
	 * the load instead.
	 */
	private boolean pendingLoad;
	private boolean resumed;
	protected BaseAdapter adapter;
	private static SameCityActivity instance;

	/**
	 * Prefers LocationHelper's resolved city and falls back to a "lat,lng" string from the last
	 * fix. The header is updated only for a non-blank city. location is rebuilt whenever a last
	 * fix exists, even if the city came from the name.
	 */
	final void updateLocation() {
		if (LocationHelper.city != null) {
			this.city = LocationHelper.city;
		} else if (LocationHelper.lastLocation != null) {
			// Example: latitude 31.2 and longitude 121.5 give "31.2,121.5". requestContacts later
			// leaves this out of the city parameter because it contains a comma.
			this.city = (LocationHelper.lastLocation.getLatitude() + "," + LocationHelper.lastLocation
					.getLongitude());
		}
		if (this.city != null) {
			TextView cityName = (TextView) this.headerView
					.findViewById(R.id.city_name);
			if (!TextUtil.isBlank(this.city)) {
				cityName.setText(this.city);
				this.headerView.findViewById(R.id.location_progress)
						.setVisibility(View.GONE);
				((ImageView) this.headerView.findViewById(R.id.avatar))
						.setImageResource(2130837636);
			}
		}
		if (LocationHelper.lastLocation != null) {
			// Only the coordinates are copied, into a fresh Location whose provider name is
			// "network".
			this.location = new Location("network");
			this.location.setLatitude(LocationHelper.lastLocation.getLatitude());
			this.location.setLongitude(LocationHelper.lastLocation
					.getLongitude());
		}
	}

	@Override
	protected final int getLayoutId() {
		return 2130903124;
	}

	public final synchronized void onContactsLoaded(JSONObject result) {
		// The footer is removed first and added back only in the more-pages, empty-list or error
		// cases.
		this.listView.getRefreshableView().removeFooterView(this.footerView);
		// Page 1 replaces the list, so a refresh or a new keyword starts from an empty list.
		if (this.pageNumber == 1)
			this.contacts.clear();

		if (result != null && JsonUtil.isSuccess(result)) {

			try {
				JSONArray lst = result.getJSONArray("contacts");
				for (int i = 0; i < lst.length(); i++) {
					JSONObject item = lst.optJSONObject(i);
					this.contacts.add(item);
				}
				this.hasNext = result.getInt("has_next");
				if (this.hasNext == 1) {
					this.loadingIndicator.setVisibility(View.VISIBLE);
					this.emptyHint.setVisibility(View.GONE);
					this.listView.getRefreshableView()
							.addFooterView(this.footerView);
				}
				// An empty list after the merge gets a no-data hint, with the footer shown but not
				// clickable.
				if (this.contacts.isEmpty()) {

					((TextView) this.footerView.findViewById(R.id.empty_hint))
							.setText("暂时没有吻合的数据");
					this.emptyHint.setVisibility(View.VISIBLE);
					this.loadingIndicator.setVisibility(View.GONE);
					this.listView.getRefreshableView()
							.addFooterView(this.footerView);
					this.footerView.setClickable(false);
				}
				this.listView.onRefreshComplete();
				this.adapter.notifyDataSetChanged();

				if (this.pageNumber == 1) {
					this.listView.getRefreshableView().setSelection(0);
				}
				TextView nearbyHint = (TextView) this.headerView
						.findViewById(R.id.nearby_hint);
				// The count is the number of contacts loaded so far. Example: after two full pages
				// of 20 it reads 40.
				nearbyHint.setText("同城校友共" + this.contacts.size() + "人");
				nearbyHint.setVisibility(View.VISIBLE);

				// pageNumber advances only after a page parses, so a failed page is requested
				// again with the same number.
				this.pageNumber += 1;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A null result while location is still null gets the ask-for-location hint. Otherwise
			// retcode 500 picks the server-error hint and any other failure the network-error
			// hint. In both cases the footer is shown and made clickable.
			String hint = null;
			if (result == null && this.location == null) {
				hint = "请获取位置信息后再搜索";
			} else {
				hint = JsonUtil.getRetcode(result) == 500 ? "服务端错误，点击刷新"
						: "网络错误，点击刷新";
			}
			this.emptyHint.setVisibility(View.VISIBLE);
			this.loadingIndicator.setVisibility(View.GONE);
			((TextView) this.footerView.findViewById(R.id.empty_hint))
					.setText(hint);

			this.listView.getRefreshableView().addFooterView(this.footerView);
			this.footerView.setClickable(true);
			this.listView.onRefreshComplete();
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Acts only while no city is known. It refreshes the location, then loads at once if resumed,
	 * or else sets pendingLoad for onResume. If the city is still null afterwards, a later call
	 * tries again.
	 */
	public final void startLocationSearch() {
		if (this.city == null) {
			updateLocation();
			if (this.resumed){
				new SameCityLoadTask(this).execute(new String[] { "" });
			}else{
				pendingLoad = true;
			}
		}

	}

	protected final void refreshList() {
		this.pageNumber = 1;
		this.hasNext = 1;
		new SameCityLoadTask(this).execute(new String[] { "" });
	}

	/**
	 * Returns null without any network call when no location is known. Example body for page 2
	 * with keyword k: order_by 0, page_size 20, page_number 2, name k, longitude, latitude, and
	 * city only when it holds no comma.
	 */
	protected final JSONObject requestContacts() {
		JSONObject contacts = null;
		if (this.location == null) {
			return contacts;
		}
		contacts = new JSONObject();
		JsonUtil.putJsonValue("order_by", Integer.valueOf(0), contacts);
		JsonUtil.putJsonValue("page_size", Integer.valueOf(this.pageSize),
				contacts);
		JsonUtil.putJsonValue("page_number", Integer.valueOf(this.pageNumber),
				contacts);
		if (this.keyword != null) {
			JsonUtil.putJsonValue("name", this.keyword, contacts);
		}
		if (this.location != null) {
			JsonUtil.putJsonValue("longitude",
					Double.valueOf(this.location.getLongitude()), contacts);
			JsonUtil.putJsonValue("latitude",
					Double.valueOf(this.location.getLatitude()), contacts);
			// Only a resolved city name is sent, not a "lat,lng" fallback
			if ((this.city != null) && (this.city.indexOf(",") == -1)) {
				JsonUtil.putJsonValue("city", this.city, contacts);
			}
		}
		return NetProvider.requestJson("contacts", contacts.toString(),
				this);

	}

	public final ArrayList getContacts() {
		return this.contacts;
	}

	public final boolean loadNextPage() {
		boolean loaded = false;
		// Returns true only when a page was parsed; false once hasNext is 0 or the request failed.
		if (this.hasNext != 0) {
			try {
				JSONObject page = requestContacts();
				JSONArray array = page.getJSONArray("contacts");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.optJSONObject(i);
					this.contacts.add(item);
				}
				this.hasNext = page.getInt("has_next");
				// Unlike onContactsLoaded, this touches neither the footer nor the adapter, so new
				// items appear only after the adapter is notified.
				this.pageNumber += 1;
				loaded = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return loaded;
	}

	public final BaseAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 returns a list position to scroll to, and position 0 causes no scroll.
		if (requestCode == 0) {
			// A new keyword restarts paging from page 1.
			if ((resultCode == RESULT_OK) && (data != null)) {
				this.keyword = data.getStringExtra("keyword");
				((TextView) findViewById(R.id.condition_hint))
						.setText(this.keyword);
				// setRefreshing shows the pull-to-refresh state while refreshList reloads from
				// page 1.
				this.listView.setRefreshing();
				refreshList();
			}
		} else if ((requestCode == 1) && (data != null)) {
			int position = data.getIntExtra("position", 0);
			if (position != 0) {
				ListView listView = this.listView.getRefreshableView();
				listView.setSelection(position);

			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.listView = ((PullToRefreshListView) findViewById(R.id.contact_list123));
		this.listView.setOnRefreshListener(new SameCityRefreshListener(this));
		ListView listView = this.listView.getRefreshableView();
		this.headerView = ((LinearLayout) getLayoutInflater().inflate(
				2130903101, null));
		this.footerView = getLayoutInflater().inflate(
				2130903095, null);
		this.emptyHint = this.footerView.findViewById(R.id.empty_hint_layout);
		this.loadingIndicator = this.footerView
				.findViewById(R.id.loading_indicator);
		// Footer and header are added before setAdapter, which older ListView versions require.
		listView.addFooterView(this.footerView);
		listView.addHeaderView(this.headerView);
		this.headerView.setClickable(false);
		this.footerView.setClickable(false);
		this.adapter = new SameCityAdapter(this, this.contacts);
		listView.setAdapter(this.adapter);

		findViewById(R.id.condition_hint).setOnClickListener(
				new SameCitySearchClickListener(this));
		listView.setOnItemClickListener(new SameCityItemClickListener(this));
		
		// Uses any location LocationHelper already holds, so the header can show the city right
		// away.
		updateLocation();

		this.listView.setOnLastItemVisibleListener(new SameCityLoadMoreListener(this));

		listView.setDivider(getResources().getDrawable(
				2130837665));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// resumed tells startLocationSearch whether to load now or defer to onResume.
		this.resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setBackgroundResource(2130837567);
		this.backButton.setOnClickListener(new SameCityClearViewClickListener(this));

		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setBackgroundResource(2130837553);
		this.rightButton.setOnClickListener(new SameCityClearLocationClickListener(this));

		// The static field is reassigned on each resume, so getInstance returns the most recently
		// resumed screen.
		this.instance = this;
		
		this.resumed = true;
		// A load deferred while paused runs once here, and the flag is cleared either way.
		if (this.pendingLoad) {
			new SameCityLoadTask(this).execute(new String[] { "" });
		}
		this.pendingLoad = false;
	}

}
