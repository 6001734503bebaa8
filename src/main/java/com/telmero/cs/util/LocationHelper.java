/*
 * Holds a Baidu location client and its listener in static fields. startLocation creates,
 * configures and starts a new client, and stopLocation stops the one currently stored. The city
 * and lastLocation fields are public and static.
 */
package com.telmero.cs.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationHelper {
    /** 定位的城市 */
    public static String city;
    /** 用于定位的对象 */
    private static LocationClient locationClient = null;
    public static BDLocation lastLocation;

    /**
     * A single listener instance is registered with every client that startLocation creates.
     */
    private static LocationResultListener locationListener = new LocationResultListener();

    /**
     * 停止地图定位功能
     */
    public static void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * 初始化地图定位功能
     */
    public static void startLocation(Context context) {
        // Each call creates a new client and stores it in the static field that stopLocation uses.
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // Requests address details along with coordinates.
        option.setAddrType("all");
        // 每60秒定位一次
        option.setScanSpan(60000);
        locationClient.setLocOption(option);
        locationClient.start();
    }
}
