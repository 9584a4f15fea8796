/*
 * Response that adds a Data list of AppSkill entries to AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppSkill;

import java.util.List;

public class AppSkillResponse extends AppApiResponse {
	public List<AppSkill> Data;
}
