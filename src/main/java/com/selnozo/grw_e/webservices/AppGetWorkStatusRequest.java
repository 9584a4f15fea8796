package com.selnozo.grw_e.webservices;

/**
 * 打工前状态列表，无参数
 */
public class AppGetWorkStatusRequest extends AppApiRequest {
}
