/*
 * Response that adds a Data list of AppImagePath entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppImagePath;

import java.util.List;

public class AppMyPhotoResponse extends AppApiResponse 
{
	public List<AppImagePath> Data;
}
