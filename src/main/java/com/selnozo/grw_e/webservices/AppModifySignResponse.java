/*
 * Response holding a single AppUser, read and written through getResult and setResult instead of a
 * public field.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.AppUser;

public class AppModifySignResponse extends AppApiResponse 
{
	private AppUser result;
	
	public AppUser getResult()
	{
		return result;
	}

	public void setResult(AppUser result)
	{
		this.result = result;
	}
}
