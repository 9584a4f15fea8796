/*
 * Stand-in for the Tencent map SDK (RouteSearch), which no registry serves. There is no bus
 * network: searchBusRoute answers, on the calling thread, with three routes between the two given
 * points (0 推荐: one line; 1 最少换乘: one line, more walking; 2 最少步行: two lines, less
 * walking). Their length is the straight distance times 1.3, walking takes 80 m and the bus 250 m
 * a minute plus 5 minutes a line, and the lines are numbered "1路".."4路". No start or end point,
 * or points farther apart than one city spans (CITY_SPAN), gives null: no bus runs between cities.
 */
package com.tencent.tencentmap.mapsdk.route;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

public class RouteSearch {
	/** Metres across one city; points farther apart lie in two cities. */
	private static final double CITY_SPAN = 100000;

	public RouteSearch(Context context) {
	}

	public QRouteSearchResult searchBusRoute(String cityName, QPlaceInfo start, QPlaceInfo end) {
		if (start == null || end == null || start.point == null || end.point == null) {
			return null;
		}
		double straight = distance(start.point, end.point);
		if (straight > CITY_SPAN) {
			return null;
		}
		int length = (int) Math.round(straight * 1.3);
		int walk = Math.min(1000, length / 5);
		QRouteSearchResult result = new QRouteSearchResult();
		result.busRoutePlanInfo = new QBusRoutePlanInfo();
		result.busRoutePlanInfo.routeList.add(route(start.point, end.point, length, walk, "1路"));
		result.busRoutePlanInfo.routeList.add(route(start.point, end.point, length, walk * 2, "2路"));
		result.busRoutePlanInfo.routeList.add(route(start.point, end.point, length, walk / 2, "3路", "4路"));
		return result;
	}

	/** Walks half of walk, rides the lines in equal parts, walks the other half. */
	private static QBusRouteInfo route(GeoPoint start, GeoPoint end, int length, int walk, String... lines) {
		walk = Math.min(walk, length);
		int ride = (length - walk) / lines.length;
		QBusRouteInfo route = new QBusRouteInfo();
		route.routeSegmentList.add(segment(1, "步行", walk / 2));
		for (int i = 0; i < lines.length; i++) {
			route.routeSegmentList.add(segment(0, lines[i], ride));
		}
		route.routeSegmentList.add(segment(1, "步行", walk - walk / 2));
		for (int i = 0; i <= lines.length; i++) {
			route.routeNodeList.add(new GeoPoint(
					(int) (start.getLatitudeE6() + ((long) end.getLatitudeE6() - start.getLatitudeE6()) * i / lines.length),
					(int) (start.getLongitudeE6() + ((long) end.getLongitudeE6() - start.getLongitudeE6()) * i / lines.length)));
		}
		route.distance = walk + ride * lines.length;
		route.time = (int) Math.round(walk / 80.0 + ride * lines.length / 250.0) + 5 * lines.length;
		return route;
	}

	private static QBusSegmentInfo segment(int walkDirectionType, String name, int distance) {
		QBusSegmentInfo segment = new QBusSegmentInfo();
		segment.walkDirectionType = walkDirectionType;
		segment.name = name;
		segment.distance = distance;
		return segment;
	}

	/** Great-circle distance in metres, reading the points as (latitudeE6, longitudeE6). */
	private static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - (double) a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
