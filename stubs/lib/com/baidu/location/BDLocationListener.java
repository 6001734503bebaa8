/*
 * Stand-in for the Baidu location service's listener (com.baidu.location).
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
