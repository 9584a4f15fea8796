/*
 * Stand-in for the Baidu location SDK (BDLocation), which no registry serves. A fix as
 * LocationClient reports it; latitude and longitude stay Double.MIN_VALUE when there is no fix,
 * as in the SDK's failed answer.
 */
package com.baidu.location;

public class BDLocation {
	double latitude = Double.MIN_VALUE;
	double longitude = Double.MIN_VALUE;
	String city;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
