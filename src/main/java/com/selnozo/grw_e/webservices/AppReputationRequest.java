/*
 * Request that pairs a userId string with an int type.
 */
package com.selnozo.grw_e.webservices;

public class AppReputationRequest extends AppApiRequest
{
	public String userId;
	public int type;
}
