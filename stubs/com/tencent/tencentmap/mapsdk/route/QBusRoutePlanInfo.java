/*
 * Stand-in for the Tencent map SDK (the bus plan of a QRouteSearchResult), which no registry
 * serves. routeList holds the routes: 0 推荐, 1 最少换乘, 2 最少步行.
 */
package com.tencent.tencentmap.mapsdk.route;

import java.util.ArrayList;
import java.util.List;

public class QBusRoutePlanInfo {
	public List<QBusRouteInfo> routeList = new ArrayList<QBusRouteInfo>();
}
