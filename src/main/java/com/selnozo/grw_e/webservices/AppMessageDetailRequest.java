package com.selnozo.grw_e.webservices;

/**
 * 消息详情：userId 里放的是消息 id
 */
public class AppMessageDetailRequest extends AppApiRequest {
	public String userId;
}
