/*
 * Request built from a city; its object key includes com_id but not city.
 */
package com.selnozo.grw_e.webservices;

public class AppRecommendJobInfoRequest extends AppApiRequest
{
	public int com_id;
	public String city;

	public String getObjectKey()
	{
		// com_id is an int, so if it is never set the key ends in "_com_id_0".
		return super.getObjectKey() + "_com_id_" + com_id;
	}

	/**
	 * As the only declared constructor, it means the class has no no-argument constructor.
	 */
	public AppRecommendJobInfoRequest(String city)
	{
		this.city = city;
	}

}
