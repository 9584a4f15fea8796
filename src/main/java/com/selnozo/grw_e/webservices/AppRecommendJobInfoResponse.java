/*
 * Response that adds a Data list of AppRecommendJobInfo entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppRecommendJobInfo;

import java.util.List;

public class AppRecommendJobInfoResponse extends AppApiResponse
{
	public List<AppRecommendJobInfo> Data;
}
