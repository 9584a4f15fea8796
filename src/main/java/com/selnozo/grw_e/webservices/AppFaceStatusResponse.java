package com.selnozo.grw_e.webservices;

/**
 * 回复面试邀请，无返回数据
 */
public class AppFaceStatusResponse extends AppApiResponse {
}
