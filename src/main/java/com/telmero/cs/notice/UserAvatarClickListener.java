/*
 * Handles an avatar click on the notice detail screen. Depending on selfPublish it opens
 * ProfileActivity or opens ViewUserInfoActivity for the notice's sender.
 */
package com.telmero.cs.notice;

import android.content.Intent;
import android.view.View;

import com.telmero.cs.common.ViewUserInfoActivity;
import com.telmero.cs.user.ProfileActivity;

final class UserAvatarClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    /**
     * selfPublish is fixed when the listener is built, so it does not follow later changes made on
     * the activity.
     */
    private final Integer selfPublish;

    UserAvatarClickListener(NoticeDetailActivity activity, Integer selfPublish) {
        this.activity = activity;
        this.selfPublish = selfPublish;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // selfPublish 1 opens ProfileActivity without expecting a result. Any other value, null
        // included, opens the sender's info screen with request code 1.
        if (new Integer(1).equals(this.selfPublish)) {
            intent.setClass(activity, ProfileActivity.class);
            activity.startActivity(intent);
        } else {
            // activity.sender is read at click time and sent as the extra user.
            intent.putExtra("user", activity.sender);
            intent.setClass(activity, ViewUserInfoActivity.class);
            activity.startActivityForResult(intent, 1);
        }
    }
}
