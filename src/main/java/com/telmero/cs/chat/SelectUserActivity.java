/*
 * Lets the user search contacts page by page and pick several, returning the picks in the
 * "selectedIds" extra with RESULT_OK. loadUsers sends the "chat_search" request, and
 * SearchResultCallback passes each reply to onUsersLoaded, which fills allUsers with JSON objects.
 * The callback then updates the footer and advances pageNumber. Pull refresh and the search button
 * reset pageNumber to 1, and reaching the last row loads the next page while hasNext is 1.
 * UserItemClickListener toggles ChatUser entries in selectedUsers, a list that SelectUserAdapter
 * also receives.
 */
package com.telmero.cs.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;
import com.stay.pull.lib.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectUserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the JSONObject user entries of every page loaded since the last page-1 reply.
     */
    protected ArrayList allUsers = new ArrayList();
    /**
     * ChatUser objects picked so far; this list is what goes back to the caller.
     */
    ArrayList selectedUsers = new ArrayList();

    View footerView;

    TextView selectedCountView;

    PullToRefreshListView listView;
    BaseAdapter adapter;
    EditText searchInput;
    /**
     * Next page to request, starting at 1; SearchResultCallback increments it after each reply.
     */
    int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Copy of the last has_next value read; 1 means more pages exist.
     */
    int hasNext = 1;

    /**
     * Builds the request from the current search box text, a page size of 20 and the current
     * pageNumber. Callers set pageNumber first, as the search button does by setting it to 1.
     */
    final void loadUsers() {
        String nameParam = ((EditText) findViewById(R.id.input_search)).getText().toString();

        JSONObject params = new JSONObject();
        JsonUtil.putJsonValue("name", nameParam, params);
        JsonUtil.putJsonValue("order_by", 0, params);
        JsonUtil.putJsonValue("page_size", pageSize, params);
        JsonUtil.putJsonValue("page_number", pageNumber, params);
        // When a non-blank gc_id extra is present, it is sent along with the search.
        String groupId = getIntent().getStringExtra("gc_id");
        if(!TextUtil.isBlank(groupId)) {
            JsonUtil.putJsonValue("gc_id", groupId, params);
        }

        String paramJson = params.toString();
        NetProvider.requestAsync("chat_search", paramJson, this, new SearchResultCallback(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.select_user_activity;
    }

    /**
     * On page 1 the old list is cleared so a new search replaces the results, and later pages
     * append. A null or unsuccessful response changes nothing, and any exception is printed and
     * swallowed.
     */
    public final void onUsersLoaded(JSONObject response) {
        try {
            if (null != response && JsonUtil.isSuccess(response)) {
                if (pageNumber == 1) {
                    allUsers.clear();
                }

                JSONArray array = response.getJSONArray("list");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (!allUsers.contains(item)) {
                        allUsers.add(item);
                    }
                }
                // Read after the items, so a response without has_next keeps the appended items
                // but throws before hasNext changes.
                hasNext = response.getInt("has_next");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_search:
                pageNumber = 1;
                loadUsers();
                break;
            case R.id.right_btn:
                // At least one user must be picked; the toast 请至少选择一个联系人 asks the user to select
                // at least one contact.
                if (selectedUsers.size() == 0) {
                    Toast.makeText(this, "请至少选择一个联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reuses the launching intent, so its extras travel back with the selection.
                // ChatUserActivity reads "selectedIds" as a List of ChatUser.
                Intent intent = getIntent();
                intent.putExtra("selectedIds", selectedUsers);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchInput = (EditText) findViewById(R.id.input_search);
        listView = (PullToRefreshListView) findViewById(R.id.select_user_list);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnLastItemVisibleListener(new PullLoadMoreListener(this));
        selectedCountView = (TextView) findViewById(R.id.txt_selected_count);
        ListView pullListView = listView.getRefreshableView();
        // The footer starts attached; SearchResultCallback removes it and re-adds it for each
        // page.
        footerView = getLayoutInflater().inflate(R.layout.pulldown_footer, null);
        footerView.setOnClickListener(new EmptyClickListener(this));
        pullListView.addFooterView(footerView);
        pullListView.setDivider(getResources().getDrawable(R.drawable.vw_divider_light));

        adapter = new SelectUserAdapter(this, allUsers, selectedUsers);
        pullListView.setAdapter(adapter);
        pullListView.setOnItemClickListener(new UserItemClickListener(this));

        findViewById(R.id.view_search).setOnClickListener(this);

        setupBackButton();

        rightButton.setBackgroundResource(R.drawable.matter_add);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        new Handler().postDelayed(new FocusRunnable(this), 1000L);

        titleView.setText("联系人");
    }
}
