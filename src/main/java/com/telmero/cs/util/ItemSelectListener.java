/*
 * Callback for the index chosen in a list dialog, after any title offset.
 */
package com.telmero.cs.util;

/**
 * 用户在提示用户选择操作的列表中选择了某项的回调方法
 */
public interface ItemSelectListener {
    void onItemSelected(final int position);
}
