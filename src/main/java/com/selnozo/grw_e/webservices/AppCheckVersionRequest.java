/*
 * Request with a single field; the tag and cache key come from AppApiRequest.
 */
package com.selnozo.grw_e.webservices;

/**
 * 检查版本更新：id 为当前版本名称
 */
public class AppCheckVersionRequest extends AppApiRequest {
	public String id;
}
