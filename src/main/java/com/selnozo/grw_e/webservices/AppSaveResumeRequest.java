/*
 * Request with userId and resumeData strings.
 */
package com.selnozo.grw_e.webservices;

public class AppSaveResumeRequest extends AppApiRequest
{
	public String userId;
	public String resumeData;
}
