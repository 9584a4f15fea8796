package com.selnozo.grw_e.webservices;

/**
 * 申请面试，无返回数据
 */
public class AppApplyFaceResponse extends AppApiResponse {
}
