package com.selnozo.grw_e.webservices;

/**
 * 上报版本信息，无返回数据
 */
public class AppEditionResponse extends AppApiResponse {
}
