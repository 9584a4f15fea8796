/*
 * Paged request for one userID; getObjectKey returns the inherited key unchanged.
 */
package com.selnozo.grw_e.webservices;

public class AppMyPhotoRequest extends AppApiRequest 
{
	public String userID;
	public int totalCount;
	public int pageNum;

	public String getObjectKey() 
	{
		return super.getObjectKey();
	}
}
