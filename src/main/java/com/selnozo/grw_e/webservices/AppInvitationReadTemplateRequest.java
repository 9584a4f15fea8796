/*
 * Pages a company's templates by comId, page number and total count.
 */
package com.selnozo.grw_e.webservices;

/**
 * 获取面试模版，分页
 */
public class AppInvitationReadTemplateRequest extends AppApiRequest {
	public String comId;
	public int pageNum;
	public int totalCount;
}
