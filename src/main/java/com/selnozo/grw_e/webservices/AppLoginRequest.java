/*
 * Credentials plus the account kind, for one login call.
 */
package com.selnozo.grw_e.webservices;

/**
 * 登录：type 0 工人，1 企业
 */
public class AppLoginRequest extends AppApiRequest {
	public String username;
	public String password;
	public int type;
}
