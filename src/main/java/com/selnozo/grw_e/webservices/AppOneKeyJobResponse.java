/*
 * Response that adds a Data list of AppJob entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppJob;

import java.util.List;

public class AppOneKeyJobResponse extends AppApiResponse {
	public List<AppJob> Data;
}
