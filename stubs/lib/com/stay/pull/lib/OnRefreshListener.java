/*
 * Stand-in for the pull-to-refresh library (com.stay.pull.lib), which no registry serves: the refresh listener,
 * called when the list is pulled down and let go.
 */
package com.stay.pull.lib;

public interface OnRefreshListener {

	void onRefresh();
}
