/*
 * Opens ViewPictureActivity on the editor's current image with the flag delete, and waits for a
 * result under request code 32.
 */
package com.telmero.cs.notice;

import android.content.Intent;
import android.view.View;

import com.telmero.cs.common.ViewPictureActivity;

final class DeletePictureClickListener implements View.OnClickListener {
    final NoticeEditActivity activity;

    DeletePictureClickListener(NoticeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // imagePath is read from the activity at click time and sent as bmPath.
        intent.putExtra("bmPath", activity.imagePath);
        intent.putExtra("flag","delete");
        intent.setClass(activity, ViewPictureActivity.class);
        activity.startActivityForResult(intent,32);
    }
}
