/*
 * Response that adds a Data list of AppProvince entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppProvince;

import java.util.List;

public class AppProvinceCityResponse extends AppApiResponse {
	public List<AppProvince> Data;
}
