/*
 * Applies one page of user search results to SelectUserActivity and refreshes its list.
 */
package com.telmero.cs.chat;

import com.telmero.cs.R;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class SearchResultCallback implements ResultCallback {
    final SelectUserActivity activity;

    SearchResultCallback(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(JSONObject result) {
        activity.onUsersLoaded(result);
        activity.adapter.notifyDataSetChanged();
        activity.findViewById(R.id.input_search).clearFocus();
        activity.listView.onRefreshComplete();
        // The loading footer is removed and re-added only while has_next is 1, so it disappears
        // after the last page.
        activity.listView.getRefreshableView().removeFooterView(activity.footerView);
        if (activity.hasNext == 1) {
            activity.listView.getRefreshableView().addFooterView(activity.footerView);
        }
        // The first page jumps back to the top. pageNumber advances after each reply, so a reply
        // to page 1 leaves it at 2 for the next load.
        if (activity.pageNumber == 1) {
            activity.listView.getRefreshableView().setSelection(0);
        }
        activity.pageNumber++;
    }
}
