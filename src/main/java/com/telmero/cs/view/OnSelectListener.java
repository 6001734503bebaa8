/*
 * Callback that passes the index of a selected item to its listener.
 */
package com.telmero.cs.view;

public interface OnSelectListener {
  public abstract void onSelected(int index);
}
