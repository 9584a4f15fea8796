package com.selnozo.grw_e.webservices;

/**
 * 删除面试模版，无返回数据
 */
public class AppDelFaceDemoResponse extends AppApiResponse {
}
