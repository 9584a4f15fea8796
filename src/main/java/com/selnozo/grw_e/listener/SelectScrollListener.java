package com.selnozo.grw_e.listener;

/**
 * 
* @ClassName: SelectScrollListener 
* @Description: 回调筛选类型
 */
public interface SelectScrollListener
{
	/**
	 * Reports the chosen filter type as an int code.
	 */
	void selectType(int type);
}
