/*
 * Response whose Data list holds the welfare options as categories.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppCategory;

import java.util.List;

/**
 * 工作福利列表
 */
public class AppGetFuliResponse extends AppApiResponse {
	public List<AppCategory> Data;
}
