package com.selnozo.grw_e.webservices;

/**
 * 删除职位，无返回数据
 */
public class AppDeletePostResponse extends AppApiResponse {
}
