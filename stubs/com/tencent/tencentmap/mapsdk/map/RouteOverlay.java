/*
 * Stand-in for the Tencent map SDK (RouteOverlay), which no registry serves. Keeps the route and
 * the node whose info window is open; draws no route line and no info window.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.tencentmap.mapsdk.route.QBusRouteInfo;

public class RouteOverlay extends Overlay {
	QBusRouteInfo busRouteInfo;
	int infoWindowIndex = -1;

	public void setBusRouteInfo(QBusRouteInfo busRouteInfo) {
		this.busRouteInfo = busRouteInfo;
	}

	public void showInfoWindow(int index) {
		infoWindowIndex = index;
	}
}
