/*
 * Stand-in for the Tencent map SDK (MapController), which no registry serves. Keeps the map's
 * centre and zoom level (256-pixel tiles, zoom 1..18) that the stand-in Projection uses.
 */
package com.tencent.tencentmap.mapsdk.map;

public class MapController {
	private final MapView mapView;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 10;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
		mapView.postInvalidate();
	}

	public void setZoom(int level) {
		zoom = Math.max(1, Math.min(18, level));
		mapView.postInvalidate();
	}

	/** Centres the map between the two corners and picks the largest zoom that shows both. */
	public void zoomToSpan(GeoPoint leftUp, GeoPoint rightDown) {
		center = new GeoPoint((int) (((long) leftUp.getLatitudeE6() + rightDown.getLatitudeE6()) / 2),
				(int) (((long) leftUp.getLongitudeE6() + rightDown.getLongitudeE6()) / 2));
		double spanDegrees = Math.max(Math.abs((long) leftUp.getLatitudeE6() - rightDown.getLatitudeE6()),
				Math.abs((long) leftUp.getLongitudeE6() - rightDown.getLongitudeE6())) / 1E6;
		int size = Math.min(mapView.getWidth(), mapView.getHeight());
		if (spanDegrees > 0 && size > 0) {
			setZoom((int) Math.floor(Math.log(size * 360.0 / (256 * spanDegrees)) / Math.log(2)));
		}
		mapView.postInvalidate();
	}
}
