/*
 * Backs the detail pager with the activity's pageViews list, building a page's view the first time
 * its position is needed and reusing it afterwards.
 */
package com.telmero.cs.user;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page per user of the parent list. A page view is made the first time its position is shown.
 */
final class UserDetailV4PagerAdapter extends PagerAdapter {
    final UserDetailV4Activity activity;

    UserDetailV4PagerAdapter(UserDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Every slot counts, built or not, so the pager knows the full number of users up front.
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null slot has no view yet; createPageView is called for it, and the next line reads
        // the slot again.
        if (activity.pageViews.get(position) == null) {
            UserDetailV4Activity.createPageView(activity, position);
        }
        View pageView = (View) activity.pageViews.get(position);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the slot in pageViews still holds it, so the same view is added
        // again when the position comes back.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
