/*
 * Response holding the message detail reply as a list of publish records.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppPublish;

import java.util.List;

/**
 * 消息详情（消息及其回复）
 */
public class AppMessageDetailResponse extends AppApiResponse {
	public List<AppPublish> Data;
}
