/*
 * Request that pairs an int type with an id string.
 */
package com.selnozo.grw_e.webservices;

public class AppUserInfoRequest extends AppApiRequest 
{
	public int type;
	public String id;
}
