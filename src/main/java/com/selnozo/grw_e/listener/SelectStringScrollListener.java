package com.selnozo.grw_e.listener;

/**
 * 
* @ClassName: SelectStringScrollListener 
* @Description: 回调筛选类型
 */
public interface SelectStringScrollListener
{
	/**
	 * Same idea as SelectScrollListener, but the type arrives as a string.
	 */
	void selectType(String type);
}
