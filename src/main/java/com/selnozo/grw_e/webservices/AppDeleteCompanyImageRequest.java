package com.selnozo.grw_e.webservices;

/**
 * 删除公司图片：id 为图片 id
 */
public class AppDeleteCompanyImageRequest extends AppApiRequest {
	public String id;
}
