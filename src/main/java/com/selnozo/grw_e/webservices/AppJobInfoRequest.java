/*
 * Asks for one job's details by pos_id, with a cache key per job.
 */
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
		return super.getObjectKey() + "_pos_id_" + pos_id;
	}
}
