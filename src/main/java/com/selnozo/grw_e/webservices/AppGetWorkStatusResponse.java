/*
 * Response whose Data list holds the pre-work status options as categories.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppCategory;

import java.util.List;

/**
 * 打工前状态列表
 */
public class AppGetWorkStatusResponse extends AppApiResponse {
	public List<AppCategory> Data;
}
