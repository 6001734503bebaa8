/*
 * Handles location fixes: each non-null fix is stored on LocationHelper, a network fix also sets
 * the city, and an open same-city screen is told to search again.
 */
package com.telmero.cs.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telmero.cs.user.SameCityActivity;

/**
 * 定位结果的监听器
 */
final class LocationResultListener implements BDLocationListener {
    public final void onReceiveLocation(BDLocation location) {
        // A null fix leaves the stored location and city unchanged.
        if (location == null) {
            return;
        }
        LocationHelper.lastLocation = location;
        // 返回码为161时取得城市
        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            LocationHelper.city = location.getCity();
        }
        if (SameCityActivity.getInstance() != null) {
            SameCityActivity.getInstance().startLocationSearch();
        }
    }

    public final void onReceivePoi(BDLocation location) {
    }
}
