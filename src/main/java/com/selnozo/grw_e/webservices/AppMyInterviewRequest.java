/*
 * Paged request for one userID, with an int type beside totalCount and pageNum.
 */
package com.selnozo.grw_e.webservices;

public class AppMyInterviewRequest extends AppApiRequest 
{
	public String userID;
	public int totalCount;
	public int pageNum;
	public int type;
}
