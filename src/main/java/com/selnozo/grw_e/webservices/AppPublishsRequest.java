/*
 * Paged request with totalCount and pageNum; getObjectKey returns the inherited key unchanged.
 */
package com.selnozo.grw_e.webservices;

public class AppPublishsRequest extends AppApiRequest {
	public int totalCount;
	public int pageNum;

	public String getObjectKey() {
		return super.getObjectKey();
	}
}
