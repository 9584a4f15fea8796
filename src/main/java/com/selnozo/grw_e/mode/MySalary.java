package com.selnozo.grw_e.mode;

import java.util.List;

/**
 * 
* @ClassName: MySalary 
* @Description: 我的工资
 */
public class MySalary extends AppBean {
	/**
	 * Month is text; each Wage entry holds its name and amount as strings.
	 */
	public String Month;	// 工资日期
	public List<Wage> Wage;	// 具体工资表  WageName Moneys
}
