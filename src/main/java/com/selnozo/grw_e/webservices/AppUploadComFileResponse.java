/*
 * Response that adds a Data list of AppUser entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppUser;

import java.util.List;

public class AppUploadComFileResponse extends AppApiResponse
{
	public List<AppUser> Data;
}
