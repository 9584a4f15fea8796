/*
 * Request with a userId plus newPassword and oldPassword strings.
 */
package com.selnozo.grw_e.webservices;

public class AppWorkerModifyPwdRequest	extends AppApiRequest 
{
	public String userId;
	public String newPassword;
	public String oldPassword;	
}
