package com.selnozo.grw_e.mode;

/**
 * 
* @ClassName: AppReputation 
* @Description: 信誉积分
 */
public class AppReputation extends AppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * score is text; parse it before any numeric comparison.
	 */
	public String score;
	public String create_time; // 信誉
	public String value; //  筛选类型
}
