/*
 * Response whose Data list holds AppVersion entries, next to the inherited status and message.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppVersion;

import java.util.List;

/**
 * 最新版本信息
 */
public class AppCheckVersionResponse extends AppApiResponse {
	public List<AppVersion> Data;
}
