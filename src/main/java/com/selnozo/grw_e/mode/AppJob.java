package com.selnozo.grw_e.mode;

/**
 * 
* @ClassName: AppJob 
* @Description: 职位信息 
 */
public class AppJob extends AppBean {
	/**
	 * Flat model for one job posting; every field except daoji_time is a String that may be null.
	 */
	private static final long serialVersionUID = 1L;
	
	public String com_id;
	public String pos_id;
	public String pos_workplace;// 工作地址
	public String pos_name;		// 发布职位 
	/**
	 * pos_salary and pos_salaryStructure are separate text fields, not numbers.
	 */
	public String pos_salary;	// 基本工资

	public String pos_salaryStructure;	// 薪资
	public String com_img_logo;	// 头像 
	public String com_name;	// 公司名称 
	public String pos_repast_type;	// 是否包餐
	public String pos_stay_type;	//  包住
	public String pos_discount;		// 优惠政策
	public String Company;			//公司介绍 
	public String xueli;			// 学历 
	public String BaoMing;			// 职位信息 知道 招多少人
	/**
	 * Coordinates are strings; parse them before using them on a map.
	 */
	public String com_map_x;
	public String com_map_y;
	public String create_time;
	public String shiyongqi;
	public String FuLi;
	public String FxUrl;
	public String FxIcon;
	public String pos_bm;
	public String fac_place;
	public String pos_describe;
	public String pos_age;
	public String pos_sexy;
	public String face_time;          //面试时间
	public String pos_environment;      //环境
	public String pos_property;      //公司性质
	public String pos_marry;          //婚配
	public String Area;
	public String pos_eye;             //眼睛
	public String pos_train;            //  技能
	public String pos_language;          //语言
	public String pos_hukou;           //籍贯
	public String other;              //其他
	public String pos_body;           //身高   体态信息
	public String JobType;          //岗位分类  分时段招聘
	public String pos_worktime;      //工时规定
	public String pos_person_count;	//联系人
	//倒计时 
	public int	daoji_time;		//倒计时时间
	public String create_time2;
}
