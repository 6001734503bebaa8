/*
 * Action-sheet option for a tapped comment. When ownFlag equals 1 it asks the server to delete the
 * comment; otherwise it opens the sender's info screen. The popup is dismissed in both cases.
 */
package com.telmero.cs.notice;

import android.content.Intent;
import android.view.View;

import com.telmero.cs.common.ViewUserInfoActivity;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.view.ActionSheetPopup;

import java.util.ArrayList;
import java.util.Map;

final class CommentOptionsListener implements View.OnClickListener {
    final CommentItemClickListener itemListener;
    private final Integer ownFlag;
    private final Map comment;
    private final ActionSheetPopup popup;

    CommentOptionsListener(CommentItemClickListener itemListener, Integer ownFlag, Map comment, ActionSheetPopup popup) {
        this.itemListener = itemListener;
        this.ownFlag = ownFlag;
        this.comment = comment;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // The check uses equals, so a null ownFlag or any value other than 1 takes the info-screen
        // branch.
        if (new Integer(1).equals(this.ownFlag)) {
            // The delete runs asynchronously. DeleteCommentCallback reports the outcome and
            // reloads the comments after a success.
            NetProvider.requestAsync("comments_delete", "{'comment_id':" + this.comment.get("id") + "}", itemListener.activity, new DeleteCommentCallback(this));
        }
        else {
            ArrayList array = new ArrayList();
            // The comment map must hold a String under sender. A missing value makes the toString
            // call below throw.
            String sender = (String) this.comment.get("sender");
            Intent intent = new Intent();
            intent.putExtra("user",sender.toString());
            intent.setClass(itemListener.activity, ViewUserInfoActivity.class);
            itemListener.activity.startActivityForResult(intent,1);
        }
        // Dismissal happens as soon as the request or activity has been started, not after the
        // delete finishes.
        this.popup.dismissPopup();
    }
}
