/*
 * Password change request: company id plus old and new password, all as String fields.
 */
package com.selnozo.grw_e.webservices;

/**
 * 企业修改密码
 */
public class AppCompanyModifyPwdRequest extends AppApiRequest {
	public String comId;
	public String newPassword;
	public String oldPassword;
}
