/*
 * City entry pairing an area code with its display name, used as a child of AppProvince.
 */
package com.selnozo.grw_e.mode;

/**
 * 
* @ClassName: AppCity 
* @Description:  城市
 */
public class AppCity extends AppBean {
	private static final long serialVersionUID = 1L;
	public String id;//code
	public String area_name;//名字

	public AppCity(String id, String area_name) {
		super();
		this.id = id;
		this.area_name = area_name;
	}
	

}
