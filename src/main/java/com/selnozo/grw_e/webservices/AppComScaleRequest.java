package com.selnozo.grw_e.webservices;

/**
 * 注册规模列表，无参数
 */
public class AppComScaleRequest extends AppApiRequest {
}
