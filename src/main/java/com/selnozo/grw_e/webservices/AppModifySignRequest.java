/*
 * Request that adds a userId and a resumeTalk string to AppApiRequest.
 */
package com.selnozo.grw_e.webservices;

public class AppModifySignRequest extends AppApiRequest 
{
	public String userId;
	public String resumeTalk;
}
