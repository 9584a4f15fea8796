/*
 * Request that pairs one posId string with an int type.
 */
package com.selnozo.grw_e.webservices;

public class AppOperatePostRequest extends AppApiRequest {
	public String posId;
	public int type;
}
