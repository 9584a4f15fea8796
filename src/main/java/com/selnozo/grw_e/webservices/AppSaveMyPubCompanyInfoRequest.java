/*
 * Request carrying a comData string for one comId.
 */
package com.selnozo.grw_e.webservices;

public class AppSaveMyPubCompanyInfoRequest extends AppApiRequest {
	public String comData;
	public String comId;

	public String getObjectKey() {
		// No separating underscore: comId "5" adds "comId_5" directly after the inherited key.
		return super.getObjectKey() + "comId_" + comId;
	}
}
