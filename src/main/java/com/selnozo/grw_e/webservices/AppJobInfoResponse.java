/*
 * Each field maps one section of the job detail reply into a list.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.mode.AppPublish;

import java.util.List;

/**
 * 职位详情：职位、公司其他职位、相似职位、咨询评价、公司福利标签
 */
public class AppJobInfoResponse extends AppApiResponse {
	public List<AppJob> Data;
	public List<AppJob> OtherPosition;
	public List<AppJob> MaybePosition;
	public List<AppPublish> PingJia;
	/**
	 * Welfare tags of the company, as category records.
	 */
	public List<AppCategory> com_table;
}
