/*
 * Request with a single public field: the mobile number to check.
 */
package com.selnozo.grw_e.webservices;

/**
 * 验证手机号是否已注册
 */
public class AppCheckMobileRequest extends AppApiRequest {
	public String mobile;
}
