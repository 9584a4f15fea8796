/*
 * Company detail request; com_id 42 gives the cache key AppCompanyInfoRequest_com_id_42.
 */
package com.selnozo.grw_e.webservices;

/**
 * 公司详情
 */
public class AppCompanyInfoRequest extends AppApiRequest {
	public String com_id;

	/**
	 * 按 com_id 区分缓存，否则会先显示上一次查看的数据
	 */
	public String getObjectKey() {
		return super.getObjectKey() + "_com_id_" + com_id;
	}
}
