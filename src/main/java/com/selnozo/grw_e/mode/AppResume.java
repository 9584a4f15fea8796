/*
 * Resume fields shared by public and private views.
 */
package com.selnozo.grw_e.mode;

/**
 *  app简历信息返回同一字段,区分公开与非公开字段有无返回值
 * @ClassName: AppResume 
 */
public class AppResume extends AppBean {

	private static final long serialVersionUID = 1L;
	public String resume_birthdate;
	public String resume_sexy;
	public String resume_mobile;
	public String resume_is_married;
	public String resume_workstate;
	public String resume_stay_address;
	public String resume_permanent_address;
	
	public String user_name;
	public String resume_expected_position;
	public String resume_expected_workplace;
}
