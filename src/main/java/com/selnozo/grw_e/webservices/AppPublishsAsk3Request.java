/*
 * Request with parentid, userId and publishContent; getObjectKey returns the inherited key
 * unchanged.
 */
package com.selnozo.grw_e.webservices;

public class AppPublishsAsk3Request extends AppApiRequest
{
	public String parentid;

	public String userId;
	public String publishContent; // 用户发起答疑内容

	public String getObjectKey() 
	{
		return super.getObjectKey();
	}
}
