/*
 * Recommended-job entry with integer id and site, titles, an image and a list of AppType pairs.
 */
package com.selnozo.grw_e.mode;

import java.util.List;

/**
 * 
* @ClassName: AppRecommendJobInfo 
* @Description: 我的职位(招聘者端)
 */
public class AppRecommendJobInfo extends AppBean {
	private static final long serialVersionUID = 1L;
	
	public int id;
	public String Stitle;
	public String Mtitle;
	public String img;
	public int Site;
	public List<AppType> type;
}
