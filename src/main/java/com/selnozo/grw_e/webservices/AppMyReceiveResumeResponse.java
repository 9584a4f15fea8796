/*
 * Response pairing a Data list of AppCompanyResume with a PosName list of AppJob.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppCompanyResume;
import com.selnozo.grw_e.mode.AppJob;

import java.util.List;

public class AppMyReceiveResumeResponse extends AppApiResponse 
{
	public List<AppCompanyResume> Data;
	public List<AppJob> PosName;
}
