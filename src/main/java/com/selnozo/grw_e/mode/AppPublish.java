/*
 * Posted message with author details and a replyInfo list of the same type, so replies nest as a
 * tree.
 */
package com.selnozo.grw_e.mode;

import java.util.List;

/**
 * 
 * 
 * @ClassName: AppPublish
 */
public class AppPublish extends AppBean {

	private static final long serialVersionUID = 1L;
	public String id;
	public String new_user;
	public String new_type;
	public String new_value;
	public String create_time;
	public String resume_sexy;	// 性别
	public String user_avatar_url;	// 头像
	public String user_name;	// 姓名
	public String resume_age;
	
	public String user_id;
	public String pic_url;
	public String remark;
	public String huifu;
	public List<AppPublish> replyInfo;

}
