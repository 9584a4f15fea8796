/*
 * Request with a mobile string, an int type and a value string.
 */
package com.selnozo.grw_e.webservices;

public class AppSMSVerifyCodeRequest extends AppApiRequest {
	public String mobile;
	public int type;
	public String value;
}
