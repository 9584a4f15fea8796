/*
 * Holds two strings, the located city name and the address text, behind plain getters and setters.
 * Fixing serialVersionUID at 1 keeps serialized forms readable while the fields stay unchanged.
 */
package com.selnozo.grw_e.mode;

/**
 * The last located city and address, stored as JSON in SharedPreferences.
 */
public class FinanceAppRegion extends AppBean {

	private static final long serialVersionUID = 1L;

	private String locationCityName;
	private String locationAddrStr;

	public String getLocationCityName() {
		return locationCityName;
	}

	public void setLocationCityName(String locationCityName) {
		this.locationCityName = locationCityName;
	}

	public String getLocationAddrStr() {
		return locationAddrStr;
	}

	public void setLocationAddrStr(String locationAddrStr) {
		this.locationAddrStr = locationAddrStr;
	}

}
