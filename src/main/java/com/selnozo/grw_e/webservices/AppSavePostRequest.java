/*
 * Request with comId, posId and postData strings.
 */
package com.selnozo.grw_e.webservices;

// 添加单条职位
public class AppSavePostRequest extends AppApiRequest {
	public String comId;
	public String posId;
	public String postData;
}
