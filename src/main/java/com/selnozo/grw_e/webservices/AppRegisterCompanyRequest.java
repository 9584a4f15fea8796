/*
 * Request with account, password, email, com_contact and com_mobile strings.
 */
package com.selnozo.grw_e.webservices;

// 企业注册
public class AppRegisterCompanyRequest extends AppApiRequest {
	public String account;
	public String password;
	public String email;
	public String com_contact;
	public String com_mobile;

}
