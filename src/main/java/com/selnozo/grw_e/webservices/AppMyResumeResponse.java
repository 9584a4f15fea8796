/*
 * Response that adds a Data list of AppResume entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppResume;

import java.util.List;

public class AppMyResumeResponse extends AppApiResponse 
{
	public List<AppResume> Data;
}
