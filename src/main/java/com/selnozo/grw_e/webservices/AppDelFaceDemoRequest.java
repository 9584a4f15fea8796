/*
 * Request body naming, in TemId, the one template to delete.
 */
package com.selnozo.grw_e.webservices;

/**
 * 删除面试模版
 */
public class AppDelFaceDemoRequest extends AppApiRequest {
	public String TemId;
}
