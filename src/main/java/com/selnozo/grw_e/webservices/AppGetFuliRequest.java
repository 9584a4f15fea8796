package com.selnozo.grw_e.webservices;

/**
 * 工作福利列表，无参数
 */
public class AppGetFuliRequest extends AppApiRequest {
}
