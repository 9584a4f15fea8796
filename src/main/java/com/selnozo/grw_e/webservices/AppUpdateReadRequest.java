/*
 * Request that adds only a folId string to AppApiRequest.
 */
package com.selnozo.grw_e.webservices;

public class AppUpdateReadRequest extends AppApiRequest 
{
	public String folId;
}
