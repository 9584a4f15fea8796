/*
 * Response that adds a Data list of AppPublish entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppPublish;

import java.util.List;

public class AppPublishsResponse extends AppApiResponse {
	public List<AppPublish> Data;
}
