/*
 * Request with comId and file_data strings added to AppApiRequest.
 */
package com.selnozo.grw_e.webservices;

public class AppUploadCompanyPhotoRequest extends AppApiRequest 
{
	public String comId;
	public  String file_data;
	
}
