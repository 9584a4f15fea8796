/*
 * Stand-in for the Tencent map SDK (Overlay), which no registry serves. Something drawn over the
 * MapView; the base draws nothing.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView) {
	}
}
