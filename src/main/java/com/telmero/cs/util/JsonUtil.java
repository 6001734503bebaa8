/*
 * Wraps org.json calls so that JSON errors are printed instead of thrown, and reads the numeric
 * "retcode" field that marks a response's outcome.
 */
package com.telmero.cs.util;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static long getRetcode(JSONObject json) {
        // optLong yields 0 when retcode is missing or not numeric.
        return json.optLong("retcode");
    }

    public static JSONObject parseJson(String jsonStr) {
        JSONObject result = null;
        try {
            result = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null when the text is not valid JSON.
        return result;
    }

    public static JSONObject buildJson(String... keyValues) {
        // Arguments are key, value pairs, and an odd trailing key is dropped, so five strings give
        // two entries.
        int mapSize = keyValues.length / 2;
        JSONObject json = new JSONObject();
        for (int i = 0; i < mapSize; i++) {
            String key = keyValues[2 * i];
            String value = keyValues[2 * i + 1];
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static void putJsonValue(String name, Object value, JSONObject json) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 响应是否成功
     */
    public static boolean isSuccess(JSONObject respJson) {
        if (respJson != null){ 
        	// optLong returns 0 for a missing retcode, so a response without that field counts as
        	// success. Only a null response or a nonzero code gives false.
        	Long retcode = respJson.optLong("retcode");
        	if(retcode == 0)
        		return true;
        	else
        		return false;
        }
        else
        	return false;
    }
}
