package com.selnozo.grw_e.webservices;

/**
 * 批量邀请面试：fol_id 为以 # 连接的 fol_id，remark 为邀请内容
 */
public class AppInvitationFaceRequest extends AppApiRequest {
	public String com_id;
	public String fol_id;
	public String remark;
}
