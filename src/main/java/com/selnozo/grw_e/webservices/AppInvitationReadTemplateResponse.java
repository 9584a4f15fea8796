/*
 * Response whose Data field holds one page of interview templates.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppReadTemplate;

import java.util.List;

/**
 * 面试模版列表
 */
public class AppInvitationReadTemplateResponse extends AppApiResponse {
	public List<AppReadTemplate> Data;
}
