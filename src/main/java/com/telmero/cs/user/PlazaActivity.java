/*
 * Lists the top-level filter conditions. onCreate posts a cond_list request whose reply goes to
 * PlazaResponseCallback, and PlazaAdapter shows items with the same key-to-view binding as
 * CategoryActivity. openCondition takes an item position. It sends a leaf condition back to
 * MainTabActivity and opens CategoryActivity for one with children. The user's saved cond_id is
 * read into savedCondId.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.start.MainTabActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;
import com.telmero.cs.vo.Profile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlazaActivity extends BaseActivity {

	private ListView listView;
	List items;
	SimpleAdapter adapter;
	Object savedCondId;

	// Leaf conditions open the filtered contact list, others open their subcategories
	static void openCondition(PlazaActivity activity, int position) {
		Map map = (Map) activity.items.get(position);
		// String concatenation turns a null children value into "null". That value, like anything
		// other than "0" or "1", matches neither branch, so the tap does nothing.
		String children = "" + map.get("children");
		if ("0".equals(children)) {
			Intent intent = new Intent();
			intent.setClass(activity, MainTabActivity.class);
			intent.putExtra("cond_value", "" + map.get("cond_value"));
			intent.putExtra("cond_id", "" + map.get("cond_id"));
			intent.putExtra("name_1", "" + map.get("name_1"));
			intent.putExtra("START_ACTIVITY_MARK",
					"START_ACTIVITY_MARK_CLASSMATE_REFRESH");
			// With CLEAR_TOP and SINGLE_TOP, if a MainTabActivity already sits in the task, the
			// screens above it close and it receives this intent through onNewIntent rather than
			// being recreated.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else if ("1".equals(children)) {
			Intent intent = new Intent();
			// A condition with children passes only its cond_id, which CategoryActivity reads in
			// onCreate.
			intent.setClass(activity, CategoryActivity.class);
			intent.putExtra("cond_id", "" + map.get("cond_id"));
			activity.startActivity(intent);
		}
	}

	@Override
	protected final int getLayoutId() {
		return 2130903086;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.listView = ((ListView) findViewById(R.id.cond_list));
		this.items = new ArrayList();
		this.adapter = new PlazaAdapter(this, this, this.items, new String[] {
				"icon", "name_1", "name_2", "selected" }, new int[] {
				R.id.icon, R.id.name_1, R.id.name_2, R.id.selected });
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new PlazaItemClickListener(this));

		setupBackButton();
		titleView.setText("筛选");
		NetProvider.requestAsync("cond_list",
				TextUtil.isBlank(new String[] { null }) ? "{}" : null, this,
				new PlazaResponseCallback(this));
		Profile localProfile = (Profile) new ContactsDao(this)
				.queryFirst(Profile.class, "id=1", (String[]) null);
		SharedPreferences preferences = getSharedPreferences(
				localProfile.getUserid(), MODE_PRIVATE);
		// "-1" is returned when no cond_id has been stored.
		this.savedCondId = preferences.getString("cond_id", "-1");
	}
}
