package com.selnozo.grw_e.webservices;

/**
 * 申请面试：userId 为当前工人，jobId 为职位 pos_id
 */
public class AppApplyFaceRequest extends AppApiRequest {
	public String userId;
	public String jobId;
}
