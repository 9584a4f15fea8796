/*
 * Request with username, password and userTel strings.
 */
package com.selnozo.grw_e.webservices;

public class AppRegisterWorkerRequest extends AppApiRequest {
	public String username;
	public String password;
	public String userTel;

}
