/*
 * Request fields for filtering and paging the job list; totalCount and pageNum are ints, all other
 * filters are Strings.
 */
package com.selnozo.grw_e.webservices;

/**
 * 工人招聘：按工作地点、福利、薪资、工种、关键字筛选，分页（totalCount 为每页条数）
 */
public class AppAllJobRequest extends AppApiRequest {
	public String workplace;
	public String TypeS;
	public String salary;
	public String postype;
	public String postype1;
	public String keyword;
	public int totalCount;
	public int pageNum;
}
