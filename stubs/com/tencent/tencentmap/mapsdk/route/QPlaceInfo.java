/*
 * Stand-in for the Tencent map SDK (QPlaceInfo), which no registry serves. A start or end place
 * of a route search.
 */
package com.tencent.tencentmap.mapsdk.route;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

public class QPlaceInfo {
	public GeoPoint point;
}
