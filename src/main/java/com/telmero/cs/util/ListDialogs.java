/*
 * Builds and shows a list dialog anchored at the bottom of the screen, from a title, items, a
 * final entry and a cancel label. The list's clicks go to an ItemClickListener, which reports the
 * chosen index and closes the dialog. The shown dialog is returned so callers can dismiss it
 * themselves.
 */
package com.telmero.cs.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telmero.cs.R;

public final class ListDialogs {

    /**
     * 出现定制的List Dialog
     */
    public static Dialog showListDialog(Context dialogContext, String listTitle, String[] itemArr, String finalName,
            ItemSelectListener callback) {
        String cancelText = dialogContext.getString(R.string.btn_cancel);
        Dialog dialog = new Dialog(dialogContext, R.style.Translucent_NoTitle);
        LayoutInflater dialogInflater = (LayoutInflater) dialogContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout dialogLayout = (LinearLayout) dialogInflater.inflate(R.layout.dialog_list, null);
        // A very large minimum width stretches the layout to the widest size the window allows.
        dialogLayout.setMinimumWidth(10000);
        // 设置基本属性，并传入关联
        ListView listView = (ListView) dialogLayout.findViewById(R.id.list);
        listView.setAdapter(new StringListAdapter(dialogContext, listTitle, itemArr, finalName, cancelText));
        listView.setDividerHeight(0);
        // The same title reaches the listener, which uses it to decide whether to shift the
        // clicked position.
        listView.setOnItemClickListener(new ItemClickListener(listTitle, callback, dialog, listView));
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.x = 0;
        // With bottom gravity, y is an offset measured from the bottom edge.
        wl.y = -200;
        wl.gravity = Gravity.BOTTOM;
        // The attributes are applied before setContentView and show.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogLayout);
        dialog.show();
        return dialog;
    }
}
