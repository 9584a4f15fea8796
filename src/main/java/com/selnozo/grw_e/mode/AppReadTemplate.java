/*
 * Message template record: id, name, value, creation time and company id.
 */
package com.selnozo.grw_e.mode;

public class AppReadTemplate extends AppBean {
	public String id;
	//Template-name Template-value create-time  comId ； 
	public String Template_name;
	public String Template_value;
	public String create_time;
	public String comId;
}
