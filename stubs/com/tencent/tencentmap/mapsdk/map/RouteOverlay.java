/*
 * Stand-in for the Tencent map SDK (RouteOverlay), which no registry serves. Draws no route
 * line and no info window.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.tencentmap.mapsdk.route.QBusRouteInfo;

public class RouteOverlay extends Overlay {

	public void setBusRouteInfo(QBusRouteInfo busRouteInfo) {
	}

	public void showInfoWindow(int index) {
	}
}
