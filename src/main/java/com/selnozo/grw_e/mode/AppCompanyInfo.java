package com.selnozo.grw_e.mode;

/**
 * 
* @ClassName: AppCompanyInfo 
* @Description: 查看企业主页
 */
public class AppCompanyInfo extends AppBean {
	
	private static final long serialVersionUID = 1L;
	public String company;	//小职符
	public String create_time;
	public String com_id;
	public String com_img_logo;
	public String com_name;
	public String com_contact;
	public String com_mobile;
	public String com_industry_code;
	public String com_address;
	/**
	 * Map coordinates arrive as strings and must be parsed before use.
	 */
	public String com_map_x;
	public String com_map_y;
	public String com_introduction;
	public String com_property_type;
	public String com_property;
	public String com_scale;
	public String com_tab_type;//公司福利
	
	/**
	 * The pos_ fields describe a position, kept in the same object as the company data.
	 */
	public String pos_id;
	public String pos_type;
	public String pos_name;
	public String pos_salary;
	public String pos_stay_type;
	public String pos_jporder;//工资结构
	public String pos_repast_type;
	
	/**
	 * star is a string even though the server sends a float, so parse it first.
	 */
	public String star;	// 是 FloatType Y DOUBLE 公司星级
	public String ImgPath;	// 是 StringType Y VARCHAR(255) 公司图片
	public String url;	// 是 StringType Y VARCHAR(255) 图片链接
}
