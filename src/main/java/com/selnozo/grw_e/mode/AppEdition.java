package com.selnozo.grw_e.mode;

/**
 * 
 * @ClassName: AppEdition 
 * @Description: app版本更新
 */
public class AppEdition extends AppBean {
	
	/**
	 * edition and code are strings; parse them before comparing them as numbers.
	 */
	public String edition;
	public String code;
}
