/*
 * Opens ViewPictureActivity to show one picture from the notice detail screen. It passes the path
 * fixed at construction as pic_path and does not wait for a result.
 */
package com.telmero.cs.notice;

import android.content.Intent;
import android.view.View;

import com.telmero.cs.common.ViewPictureActivity;

final class ViewPictureClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    /**
     * Each listener holds exactly one path, so every picture view needs its own instance.
     */
    private final String picPath;

    ViewPictureClickListener(NoticeDetailActivity activity, String picPath) {
        this.activity = activity;
        this.picPath = picPath;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, ViewPictureActivity.class);
        intent.putExtra("pic_path", this.picPath);
        activity.startActivity(intent);
    }
}
