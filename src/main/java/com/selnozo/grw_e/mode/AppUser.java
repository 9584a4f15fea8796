/*
 * User account fields for both a person and a company. It does not extend AppBean, so it has no
 * classType or writeToFile.
 */
package com.selnozo.grw_e.mode;

/**
 * 
 * 
 * @ClassName: AppUser
 */
public class AppUser {
	public String user_id;
	public String user_login_account;
	public String user_mobile;
	public String user_password;
	public String user_name;
	public String create_time;
	public String user_email;
	public String user_avatar_url;
	public String user_talk;
	public String type;

	public String com_id;
	public String com_name;
	public String com_upload_file;
	public String com_mobile;
	public String com_email;
	public int Score;
	public String ComName;

}
