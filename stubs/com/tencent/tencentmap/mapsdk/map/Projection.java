/*
 * Stand-in for the Tencent map SDK (Projection), which no registry serves. Turns points into
 * pixels of the MapView by a plain equirectangular projection around the controller's centre.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerDegree() {
		return 256 * Math.pow(2, mapView.getController().zoom) / 360.0;
	}

	public Point toPixels(GeoPoint point, Point out) {
		Point pt = out != null ? out : new Point();
		GeoPoint center = mapView.getController().center;
		pt.x = (int) Math.round(mapView.getWidth() / 2.0
				+ (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * pixelsPerDegree());
		pt.y = (int) Math.round(mapView.getHeight() / 2.0
				- (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * pixelsPerDegree());
		return pt;
	}

	public float metersToEquatorPixels(float meters) {
		return (float) (meters * pixelsPerDegree() * 360.0 / 40075016.686);
	}
}
