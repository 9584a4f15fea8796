/*
 * Stand-in for the Tencent map SDK (a segment of a QBusRouteInfo), which no registry serves.
 * A bus ride has walkDirectionType 0 and the line as name; a walk has walkDirectionType 1.
 */
package com.tencent.tencentmap.mapsdk.route;

public class QBusSegmentInfo {
	public int walkDirectionType;
	public String name;
	/** metres */
	public int distance;
}
