/*
 * Request with userId, publishContent and an int type; getObjectKey returns the inherited key
 * unchanged.
 */
package com.selnozo.grw_e.webservices;

public class AppPublishsAsk2Request extends AppApiRequest {
	public String userId;
	public String publishContent; // 用户发起答疑内容
	public int type;

	public String getObjectKey() {
		return super.getObjectKey();
	}
}
