/*
 * Request with no fields; getObjectKey returns the inherited key unchanged.
 */
package com.selnozo.grw_e.webservices;

public class AppTradeRequest extends AppApiRequest {

	public String getObjectKey() {
		return super.getObjectKey();
	}
}
