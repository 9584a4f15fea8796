/*
 * Request by city and page; getObjectKey appends "_city_" and the city but not the page.
 */
package com.selnozo.grw_e.webservices;

public class AppTodayJobRequest extends AppApiRequest 
{
	public String city;
	public String page;

	public String getObjectKey() 
	{
		return super.getObjectKey() + "_city_" + city;
	}
}
