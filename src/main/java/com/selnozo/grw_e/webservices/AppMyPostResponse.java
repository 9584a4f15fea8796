/*
 * Response that adds a Data list of AppPosJob entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppPosJob;

import java.util.List;

public class AppMyPostResponse extends AppApiResponse 
{
	public List<AppPosJob> Data;
}
