/*
 * Response whose Data list carries the logged-in member records.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppUser;

import java.util.List;

/**
 * 登录用户
 */
public class AppLoginResponse extends AppApiResponse {
	public List<AppUser> Data;
}
