/*
 * Request that adds only an account string to AppApiRequest.
 */
package com.selnozo.grw_e.webservices;

public class AppSendEmailRequest extends AppApiRequest {
	public String account;
}
