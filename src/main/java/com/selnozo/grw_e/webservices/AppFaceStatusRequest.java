/*
 * Names an interview by fac_id and the worker's reply in type.
 */
package com.selnozo.grw_e.webservices;

/**
 * 工人回复面试邀请：type 0 确认面试，1 协议终止
 */
public class AppFaceStatusRequest extends AppApiRequest {
	public String fac_id;
	public int type;
}
