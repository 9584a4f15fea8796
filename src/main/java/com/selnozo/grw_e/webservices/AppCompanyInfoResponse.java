/*
 * Response holding company details, that company's jobs, two category lists and image paths, each
 * in its own named list.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppCompanyInfo;
import com.selnozo.grw_e.mode.AppImagePath;
import com.selnozo.grw_e.mode.AppJob;

import java.util.List;

/**
 * 公司详情：公司信息、在招职位、公司性质、福利标签、公司图片
 */
public class AppCompanyInfoResponse extends AppApiResponse {
	public List<AppCompanyInfo> Data;
	public List<AppJob> CompanyPosition;
	/**
	 * prop and comtab share the AppCategory type, so only the field name tells them apart.
	 */
	public List<AppCategory> prop;
	public List<AppCategory> comtab;
	public List<AppImagePath> ImgPath;
}
