/*
 * Child entry of AppSkill, holding a sub-skill id and name set by the constructor.
 */
package com.selnozo.grw_e.mode;

/**
 * 
* @ClassName: AppSkillItem 
* @Description: 特殊技能子类
 */
public class AppSkillItem extends AppBean {
	private static final long serialVersionUID = 1L;
	
	public String t_id;
	public String t_name;
	public AppSkillItem(String t_id, String t_name) {
		super();
		this.t_id = t_id;
		this.t_name = t_name;
	}
	
}
