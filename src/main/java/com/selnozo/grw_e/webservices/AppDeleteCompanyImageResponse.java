package com.selnozo.grw_e.webservices;

/**
 * 删除公司图片，无返回数据
 */
public class AppDeleteCompanyImageResponse extends AppApiResponse {
}
