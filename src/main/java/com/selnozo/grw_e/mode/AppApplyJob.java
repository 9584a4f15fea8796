package com.selnozo.grw_e.mode;

import java.util.List;

/**
 * 
* @ClassName: AppApplyJob 
* @Description: 我的报名 
 */
public class AppApplyJob extends AppBean {
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String fol_id;                // 报名主键id
	/**
	 * Status is a numeric code held as text, so compare with "1" or "2".
	 */
	public String Status;                // 状态（1、online，2、outline）
	public String user_id;               // 报名用户id
	public String com_id;                // 招聘用户id
	public String pos_id;                // 招聘信息id
	public String create_time;           // 入职时间
	public List<AppApplyJobCategory> faceData;  // 筛选类型
	public String IsRead; 				 // 是否阅读（1是） 
	public String pos_name; 			 // 招聘职位 
	public String pos_bm; 				 // 真实报名人数 
	public String pos_describe; 		 // 职位描述 
	public String com_name; 			 // 招聘公司名称
	public String Message; 				 // 报名信息 
	/**
	 * MesStatus codes are strings, so compare as text, for example "4" for hired.
	 */
	public String MesStatus; 			 // 状态（1审核 2面试 3试用 4录用 5不通过 初次报名 不确定）
	public String pos_salary; 			 // 薪资 
	/**
	 * isCheck starts false when the object is created.
	 */
	public boolean isCheck; 			 // 是否删除
}
