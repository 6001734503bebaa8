/*
 * Receives the JSON reply of any request that RequestTask did not report as a -1, 500 or 401
 * error.
 */
package com.telmero.cs.util;

import org.json.JSONObject;

public interface ResultCallback {
	public void onResult(JSONObject jsonObject);
}
