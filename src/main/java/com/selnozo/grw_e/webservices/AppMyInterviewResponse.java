/*
 * Response that adds a Data list of AppApplyJob entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppApplyJob;

import java.util.List;

public class AppMyInterviewResponse extends AppApiResponse 
{
	public List<AppApplyJob> Data;
}
