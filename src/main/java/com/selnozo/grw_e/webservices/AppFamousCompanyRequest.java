package com.selnozo.grw_e.webservices;

/**
 * 企业推荐，无参数
 */
public class AppFamousCompanyRequest extends AppApiRequest {
}
