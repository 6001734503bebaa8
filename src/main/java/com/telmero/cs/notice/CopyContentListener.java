/*
 * Action-sheet option that copies a comment's content to the clipboard, shows a confirmation toast
 * and then dismisses the popup.
 */
package com.telmero.cs.notice;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.telmero.cs.view.ActionSheetPopup;

import java.util.Map;

final class CopyContentListener implements View.OnClickListener {
    final CommentItemClickListener itemListener;
    private final Map comment;
    private final ActionSheetPopup popup;

    CopyContentListener(CommentItemClickListener itemListener, Map comment, ActionSheetPopup popup) {
        this.itemListener = itemListener;
        this.comment = comment;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        ((ClipboardManager) this.itemListener.activity.getSystemService("clipboard")).setText(""
                + this.comment.get("content"));
        // Because the value is joined to an empty string, a missing content is copied as the text
        // null instead of throwing.
        Toast.makeText(this.itemListener.activity, "复制成功", Toast.LENGTH_SHORT).show();
        // The popup closes only after the copy and the toast.
        this.popup.dismissPopup();
    }
}
