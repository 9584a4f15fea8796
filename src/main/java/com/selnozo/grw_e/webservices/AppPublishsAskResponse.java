/*
 * Response type with no fields of its own beyond AppApiResponse.
 */
package com.selnozo.grw_e.webservices;

public class AppPublishsAskResponse extends AppApiResponse {
}
