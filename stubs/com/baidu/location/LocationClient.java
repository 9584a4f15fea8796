/*
 * Stand-in for the Baidu location SDK (LocationClient), which no registry serves. There is no
 * location device: the fix comes from the Java system property grw_e.location, in the form
 * "latitude,longitude,city,address" (e.g. "31.2304,121.4737,上海市,上海市黄浦区人民大道200号").
 * requestLocation() on a started client hands that fix to every registered listener's
 * onReceiveLocation, on the calling thread; when the property is unset the listeners get the
 * SDK's failed answer (latitude and longitude Double.MIN_VALUE, no city or address).
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	/** The system property that holds the fix. */
	public static final String PROPERTY = "grw_e.location";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/** @return 0 when the request was answered, 1 when the client is not started (as the SDK) */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		BDLocation location = new BDLocation();
		String fix = System.getProperty(PROPERTY);
		if (fix != null && fix.trim().length() > 0) {
			String[] parts = fix.split(",", 4);
			location.latitude = Double.parseDouble(parts[0].trim());
			location.longitude = Double.parseDouble(parts[1].trim());
			location.city = parts.length > 2 ? parts[2].trim() : null;
			location.addrStr = parts.length > 3 ? parts[3].trim() : null;
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
		return 0;
	}
}
