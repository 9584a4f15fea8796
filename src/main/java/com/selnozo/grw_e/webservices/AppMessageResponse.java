/*
 * Response that adds a public Data list of AppPublish entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppPublish;

import java.util.List;

public class AppMessageResponse extends AppApiResponse 
{
	public List<AppPublish> Data;
	
}
