package com.selnozo.grw_e.webservices;

/**
 * 职位详情
 */
public class AppJobInfoRequest extends AppApiRequest {
	public String pos_id;

	/**
	 * 按 pos_id 区分缓存，否则会先显示上一次查看的数据
	 */
	public String getObjectKey() {
		return new StringBuilder(super.getObjectKey()).append("_pos_id_").append(pos_id).toString();
	}
}
