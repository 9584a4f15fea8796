/*
 * Request body carrying the pos_id of the single job to delete.
 */
package com.selnozo.grw_e.webservices;

/**
 * 删除职位
 */
public class AppDeletePostRequest extends AppApiRequest {
	public String pos_id;
}
