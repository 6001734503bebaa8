/*
 * Forwards a click in a list dialog to an ItemSelectListener, then dismisses the dialog and
 * returns focus to the list. When a non-empty title is set, the reported index is shifted down by
 * one.
 */
package com.telmero.cs.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * List item 的回调响应事件 定制了点击哪个位置后的callback
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final String title;
    private final ItemSelectListener callback;
    private final Dialog dialog;
    private final ListView listView;

    /**
     * 列表项的响应回调消息
     */
    ItemClickListener(String title, ItemSelectListener callback, Dialog dialog, ListView listView) {
        this.title = title;
        this.callback = callback;
        this.dialog = dialog;
        this.listView = listView;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // For example, with title "Pick", a click at position 3 reports 2. Position 0 fails the
        // position - 1 >= 0 test and falls through to report 0, as does any click when the title
        // is null or empty.
        if (title != null && !title.equals("") && position - 1 >= 0) {
            // 若传入的标题不为空，则列表position需要-1
            callback.onItemSelected(position - 1);
            dialog.dismiss();
            listView.requestFocus();
        } else {
            callback.onItemSelected(position);
            dialog.dismiss();
            listView.requestFocus();
        }
    }
}
