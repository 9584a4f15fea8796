/*
 * Response holding two AppReputation lists, in the fields deletekey and addKey.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppReputation;

import java.util.List;

public class AppReputationResponse extends AppApiResponse {
	public List<AppReputation> deletekey;
	public List<AppReputation> addKey;
}
