package com.selnozo.grw_e.webservices;

/**
 * 删除面试简历：facId 为以 # 连接的面试 id
 */
public class AppDeleteFaceResumeRequest extends AppApiRequest {
	public String facId;
}
