/*
 * Record of an applicant's delivered application as seen by the employer, with status codes kept
 * as strings and a boolean flag for local selection.
 */
package com.selnozo.grw_e.mode;

/**
 * 
* @ClassName: AppCompanyResume 
* @Description: 投递的职位
 */
public class AppCompanyResume extends AppBean {
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String fol_id;
	public String fol_is_read;	
	public String user_login_account;	
	public String pos_name;	
	public String t_name;	
	public String pos_salary;	
	public String resume_permanent_address;	
	public String resume_stay_address;	
	public String user_avatar_url;	
	public String create_time;	
	public String user_name;	
	public String fac_emp_status; // 就业状态(0 录用、1解除、2失踪)
	public String fac_face_status; // 面试反馈状态(0 初次反馈、1审核、2面试、3试用、4录用、5不合格
	public boolean isCheck;
}
