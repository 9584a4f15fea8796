package com.selnozo.grw_e.listener;

/**
 * 
* @ClassName: SelectTypeScrollListener 
* @Description: 回调筛选类型(同一个页面)
 */
public interface SelectTypeScrollListener
{
	/**
	 * Receives both the newly chosen type and the previous one.
	 */
	void selectType(int type,int oldtype);
}
