/*
 * Paged request with type, comId and posId; getObjectKey returns the inherited key unchanged.
 */
package com.selnozo.grw_e.webservices;

public class AppMyFaceResumeRequest extends AppApiRequest 
{
	public int totalCount;
	public int pageNum;
	public String type;
	public String comId;
	public String posId;

	public String getObjectKey() 
	{
		return super.getObjectKey();
	}
}
