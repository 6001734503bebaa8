/*
 * Callback run when an avatar load produced no bitmap.
 */
package com.telmero.cs.util;

public interface LoadFailedCallback {
    void onLoadFailed();
}
