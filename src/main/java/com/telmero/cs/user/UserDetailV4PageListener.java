/*
 * Keeps the detail screen's current position in step with the pager: each page selection stores
 * the new index on the activity and binds that page, while scroll and scroll-state events are
 * ignored.
 */
package com.telmero.cs.user;

import android.support.v4.view.ViewPager;

/**
 * Makes the page swiped to the current one.
 */
final class UserDetailV4PageListener implements ViewPager.OnPageChangeListener {
    final UserDetailV4Activity activity;

    UserDetailV4PageListener(UserDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        activity.bindPage(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
