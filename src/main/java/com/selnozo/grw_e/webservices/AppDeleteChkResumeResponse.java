package com.selnozo.grw_e.webservices;

/**
 * 删除收到的简历，无返回数据
 */
public class AppDeleteChkResumeResponse extends AppApiResponse {
}
