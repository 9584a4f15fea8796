/*
 * Stand-in for the Tencent map SDK (MapActivity), which no registry serves. A plain Activity:
 * the stand-in MapView needs no lifecycle calls.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
