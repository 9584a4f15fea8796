/*
 * Sub-industry entry with an id and a name, listed under AppTrade.
 */
package com.selnozo.grw_e.mode;

/**
 * 
* @ClassName: AppTradeItem 
* @Description: 查看职位详情子类(招聘者端)
 */
public class AppTradeItem extends AppBean {
	private static final long serialVersionUID = 1L;
	
	public String ind_t_id;
	public String ind_t_name;
}
