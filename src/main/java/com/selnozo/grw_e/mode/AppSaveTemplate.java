package com.selnozo.grw_e.mode;

//comId    content    name     temId
public class AppSaveTemplate extends AppBean {
	
	/**
	 * All four fields are strings, including the ids comId and temId.
	 */
	public String comId;
	public String content;
	public String name;
	public String temId;
}
