package com.selnozo.grw_e.webservices;

/**
 * 行业列表，无参数
 */
public class AppIndustryRequest extends AppApiRequest {
}
