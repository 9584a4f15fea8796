/*
 * Response whose Data field is a list of AppCategory entries.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppCategory;

import java.util.List;

/**
 * 注册规模列表
 */
public class AppComScaleResponse extends AppApiResponse {
	public List<AppCategory> Data;
}
