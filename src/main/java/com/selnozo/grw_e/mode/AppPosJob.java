/*
 * Job-fair post record carrying the company id, the position id, the position name, a check type
 * and three count-like string fields.
 */
package com.selnozo.grw_e.mode;

/**
 * @ClassName: AppPosJob 
 * @Description: 招聘会
 */
public class AppPosJob extends AppBean {
	private static final long serialVersionUID = 1L;
	public String com_id;
	public String pos_id;
	public String create_time;
	public String BaoMing;
	public String RuZhi;
	public String YouLan;
	public String pos_check_type;
	public String pos_name;
	
}
