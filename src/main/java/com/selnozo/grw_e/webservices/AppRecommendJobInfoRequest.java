package com.selnozo.grw_e.webservices;

public class AppRecommendJobInfoRequest extends AppApiRequest
{
	public int com_id;
	public String city;

	/**
	 * Adds com_id but not city, so com_id 7 appends "_com_id_7".
	 */
	public String getObjectKey()
	{
		return new StringBuilder(super.getObjectKey()).append("_com_id_").append(com_id)
				.toString();
	}

	/**
	 * Declaring this constructor removes the implicit no-argument one, and city is set only here.
	 */
	public AppRecommendJobInfoRequest(String city)
	{
		this.city = city;
	}

}
