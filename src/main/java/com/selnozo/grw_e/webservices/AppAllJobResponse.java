/*
 * Response whose Data field holds the returned list of AppJob entries.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppJob;

import java.util.List;

/**
 * 工人招聘列表
 */
public class AppAllJobResponse extends AppApiResponse {
	public List<AppJob> Data;
}
