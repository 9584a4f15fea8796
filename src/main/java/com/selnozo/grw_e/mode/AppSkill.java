/*
 * Special-skill category with a list of AppSkillItem children. The two-argument constructor stores
 * its type argument as the id.
 */
package com.selnozo.grw_e.mode;

import java.util.List;

/**
 * 
* @ClassName: AppSkill 
* @Description: 特殊技能 
 */
public class AppSkill extends AppBean {
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String name;
	public int comID;
	public String create_time;
	public List<AppSkillItem> pos_t;
	public int active_flag;
	public AppSkill(String type, String name) {
		super();
		this.id = type;
		this.name = name;
	}
	
}
