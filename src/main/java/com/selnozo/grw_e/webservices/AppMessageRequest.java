/*
 * Pages one user's messages by page number and the known total.
 */
package com.selnozo.grw_e.webservices;

/**
 * 我的消息列表，分页
 */
public class AppMessageRequest extends AppApiRequest {
	public String userId;
	public int totalCount;
	public int pageNum;
}
