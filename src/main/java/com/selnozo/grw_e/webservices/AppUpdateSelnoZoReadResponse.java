package com.selnozo.grw_e.webservices;

/**
 * 更新工人读过简历，无返回数据
 */
public class AppUpdateSelnoZoReadResponse extends AppApiResponse {
}
