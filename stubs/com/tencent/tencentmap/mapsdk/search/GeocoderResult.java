/*
 * Stand-in for the Tencent map SDK (GeocoderResult), which no registry serves.
 */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

public class GeocoderResult {
	public GeoPoint point;
}
