/*
 * Stores the device's location when a Baidu location fix comes back with real coordinates, meaning
 * neither latitude nor longitude equals Double.MIN_VALUE. If a city is already stored and the new
 * fix reports no city or the same city, nothing is written. Otherwise the latitude, the longitude
 * and a new FinanceAppRegion are saved through SharedPreferencesUtils. For example, a stored city
 * "A" and a reported city "B" overwrite all four preference values.
 */
package com.selnozo.grw_e.listener;

import com.baidu.location.BDLocation;
import com.selnozo.grw_e.mode.FinanceAppRegion;
import com.selnozo.grw_e.utils.LocationManagerV2;
import com.selnozo.grw_e.utils.SharedPreferencesUtils;

public class OnLocationFinished implements LocationManagerV2.OnLocateFinishedListener {
	@Override
	public void onLocateFinished(BDLocation location) {
		if (null != location && location.getLatitude() != Double.MIN_VALUE
				&& location.getLongitude() != Double.MIN_VALUE) {
			FinanceAppRegion locaddr = SharedPreferencesUtils
					.getLastRequestCity();
			if (null != locaddr
					&& (null == location.getCity() || location.getCity()
							.equals(locaddr.getLocationCityName()))) {

				if (null == location.getCity()
						|| !location.getCity().equals(
								locaddr.getLocationCityName())) {
				} else {
				}
			} else {
				SharedPreferencesUtils.setLastRequestLatitude(location
						.getLatitude());
				SharedPreferencesUtils.setLastRequestLongitude(location
						.getLongitude());
				// The same region object, holding both the city name and the address string, goes
				// to both the city setter and the address setter.
				FinanceAppRegion city = new FinanceAppRegion();
				city.setLocationCityName(location.getCity());
				city.setLocationAddrStr(location.getAddrStr());
				SharedPreferencesUtils.setLastRequestCity(city);
				SharedPreferencesUtils.setLastRequestAddrStr(city);
			}
		}
	}

}
