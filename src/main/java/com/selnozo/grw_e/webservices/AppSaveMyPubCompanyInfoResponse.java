/*
 * Response with five lists: Data of AppCompanyInfo, comtab and prop of AppCategory, ImgPath of
 * AppImagePath, and CompanyPosition of AppJob.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppCompanyInfo;
import com.selnozo.grw_e.mode.AppImagePath;
import com.selnozo.grw_e.mode.AppJob;

import java.util.List;

public class AppSaveMyPubCompanyInfoResponse extends AppApiResponse {
	public List<AppCompanyInfo> Data;
	public List<AppCategory> comtab;
	public List<AppCategory> prop;
	public List<AppImagePath> ImgPath;
	public List<AppJob> CompanyPosition;
}
