/*
 * Stand-in for the Tencent map SDK (GeocoderSearch), which no registry serves. There is no
 * geocoding service: the only place it knows is the location fix of the system property
 * grw_e.location ("latitude,longitude,city,address", see the stand-in
 * com.baidu.location.LocationClient). searchFromLocationName answers, on the calling thread, with
 * that fix's point for that fix's address, and null (nothing found) for any other address.
 */
package com.tencent.tencentmap.mapsdk.search;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

public class GeocoderSearch {
	public GeocoderSearch(Context context) {
	}

	public GeocoderResult searchFromLocationName(String address) {
		String fix = System.getProperty(LocationClient.PROPERTY);
		if (address == null || fix == null) {
			return null;
		}
		String[] parts = fix.split(",", 4);
		if (parts.length < 4 || !parts[3].trim().equals(address.trim())) {
			return null;
		}
		GeocoderResult result = new GeocoderResult();
		result.point = new GeoPoint((int) (Double.parseDouble(parts[0].trim()) * 1E6),
				(int) (Double.parseDouble(parts[1].trim()) * 1E6));
		return result;
	}
}
