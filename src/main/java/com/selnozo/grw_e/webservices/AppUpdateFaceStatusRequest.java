/*
 * Request that pairs an int type with a facId string.
 */
package com.selnozo.grw_e.webservices;

public class AppUpdateFaceStatusRequest extends AppApiRequest 
{
	public int type;
	public String facId;
}
