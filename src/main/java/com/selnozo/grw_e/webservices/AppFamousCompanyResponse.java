/*
 * Response whose Data list holds the recommended companies' info records.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppCompanyInfo;

import java.util.List;

/**
 * 企业推荐列表
 */
public class AppFamousCompanyResponse extends AppApiResponse {
	public List<AppCompanyInfo> Data;
}
