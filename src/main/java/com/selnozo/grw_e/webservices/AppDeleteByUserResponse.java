package com.selnozo.grw_e.webservices;

/**
 * 工人删除应聘记录，无返回数据
 */
public class AppDeleteByUserResponse extends AppApiResponse {
}
