/*
 * Stores the scrolled-to index before the page update, so later checks of activity.position, as in
 * the favorite reply, see the new page.
 */
package com.telmero.cs.user;

import com.telmero.cs.view.OnSelectListener;

/**
 * Makes the page scrolled to the current one.
 */
final class UserDetailScrollPageListener implements OnSelectListener {
    final UserDetailScrollActivity activity;

    UserDetailScrollPageListener(UserDetailScrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index) {
        activity.position = index;
        UserDetailScrollActivity.updatePage(activity, index);
    }
}
