// Stand-in for the Baidu location SDK's BDLocation: one fix (latitude, longitude, accuracy radius, address) as Android reported it.
package com.baidu.location;

public class BDLocation {
	double latitude;
	double longitude;
	float radius;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
