/*
 * Request with userId, publishContent, JobId and an int type; getObjectKey returns the inherited
 * key unchanged.
 */
package com.selnozo.grw_e.webservices;

public class AppPublishsAskRequest extends AppApiRequest 
{
	public String userId;
	public String publishContent; // 用户发起答疑内容
	public String JobId;
	public int type;

	public String getObjectKey()
	{
		return super.getObjectKey();
	}
}
