/*
 * Request with userID, sysId and file_data strings plus an int type.
 */
package com.selnozo.grw_e.webservices;

public class AppUploadAvatarInfoRequest extends AppApiRequest
{
	public String userID;
	public String sysId;
	public  String file_data;
	public int type;
}
