/*
 * Industry with an id, a name and a list of AppTradeItem sub-industries.
 */
package com.selnozo.grw_e.mode;

import java.util.List;

/**
 * 
* @ClassName: AppTrade 
* @Description: 查看职位详情(招聘者端)
 */
public class AppTrade extends AppBean {
	private static final long serialVersionUID = 1L;
	
	public String ind_id;
	public String ind_name;
	public List<AppTradeItem> industry_t;
}
