package com.selnozo.grw_e.webservices;

/**
 * 企业删除收到的简历：folId 为以 # 连接的 fol_id
 */
public class AppDeleteChkResumeRequest extends AppApiRequest {
	public String folId;
}
