/*
 * Stand-in for the Tencent map SDK (QRouteSearchResult), which no registry serves.
 */
package com.tencent.tencentmap.mapsdk.route;

public class QRouteSearchResult {
	public QBusRoutePlanInfo busRoutePlanInfo;
}
