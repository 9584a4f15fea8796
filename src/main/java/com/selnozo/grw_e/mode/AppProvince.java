/*
 * Province holding its own id and name and a list of AppCity children.
 */
package com.selnozo.grw_e.mode;

import java.util.List;

/**
 *
 * @class AppProvince.java
 * @description : 省 市
 */
public class AppProvince extends AppBean
{
	private static final long serialVersionUID = 1L;
	
	public String Province;
	public String CityId;
	public List<AppCity> City;

}
