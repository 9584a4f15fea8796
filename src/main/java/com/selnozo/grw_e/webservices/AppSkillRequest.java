/*
 * Request type with no fields of its own beyond AppApiRequest.
 */
package com.selnozo.grw_e.webservices;

public class AppSkillRequest extends AppApiRequest {
	

}
