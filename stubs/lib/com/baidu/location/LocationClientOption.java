/*
 * Stand-in for the Baidu location service's options (com.baidu.location): how often to report.
 */
package com.baidu.location;

public final class LocationClientOption {

	String addrType;
	int scanSpan;

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
