package com.selnozo.grw_e.webservices;

/**
 * 工人删除应聘记录：folId 为以 # 连接的 fol_id
 */
public class AppDeleteByUserRequest extends AppApiRequest {
	public String folId;
}
