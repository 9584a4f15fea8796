/*
 * Request with mobile, password and code strings.
 */
package com.selnozo.grw_e.webservices;

public class AppReturnPasswordRequest extends AppApiRequest {
	public String mobile;
	public String password;
	public String code;
}
