/*
 * Stand-in for the Tencent map SDK (QBusRouteInfo), which no registry serves. One bus route:
 * its points, its segments, its length in metres and its time in minutes.
 */
package com.tencent.tencentmap.mapsdk.route;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class QBusRouteInfo {
	public List<GeoPoint> routeNodeList = new ArrayList<GeoPoint>();
	public List<QBusSegmentInfo> routeSegmentList = new ArrayList<QBusSegmentInfo>();
	public int distance;
	public int time;
}
