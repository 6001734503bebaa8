/*
 * RequestTask calls this when a request has no result or its retcode is not zero.
 */
package com.telmero.cs.util;

public interface FailureCallback {
    public void onFailure();
}
