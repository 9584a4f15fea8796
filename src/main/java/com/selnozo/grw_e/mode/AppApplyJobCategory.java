package com.selnozo.grw_e.mode;

/**
 * 
* @ClassName: AppApplyJobCategory 
* @Description: 新版报名列表筛选类型 
 */
public class AppApplyJobCategory extends AppBean {
	/**
	 * Filter entry for the application list; value is the shown title.
	 */
	private static final long serialVersionUID = 1L;
	
	public String value; // 筛选 标题
	public String create_time; // 筛选类型 为 get
}
