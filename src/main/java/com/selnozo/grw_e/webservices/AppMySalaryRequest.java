/*
 * Request that adds only a user_id string to AppApiRequest.
 */
package com.selnozo.grw_e.webservices;

public class AppMySalaryRequest extends AppApiRequest
{
	public String user_id;
}
