/*
 * Stand-in for the pull-to-refresh library (com.stay.pull.lib): called when the list's last item comes into view.
 */
package com.stay.pull.lib;

public interface OnLastItemVisibleListener {

	void onLastItemVisible();
}
