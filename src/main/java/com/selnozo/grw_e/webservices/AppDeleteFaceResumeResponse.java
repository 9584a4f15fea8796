package com.selnozo.grw_e.webservices;

/**
 * 删除面试简历，无返回数据
 */
public class AppDeleteFaceResumeResponse extends AppApiResponse {
}
