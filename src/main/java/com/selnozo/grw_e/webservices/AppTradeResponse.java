/*
 * Response that adds a Data list of AppTrade entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppTrade;

import java.util.List;

public class AppTradeResponse extends AppApiResponse {
	public List<AppTrade> Data;
}
