/*
 * Request that adds only a facId string to AppApiRequest.
 */
package com.selnozo.grw_e.webservices;

public class AppUpdateSelnoZoReadRequest extends AppApiRequest {
	public String facId;
}
