/*
 * Request that adds only a userId string to AppApiRequest.
 */
package com.selnozo.grw_e.webservices;

public class AppMyResumeRequest extends AppApiRequest
{
	public String userId;
}
