/*
 * General app configuration container: latest version, launch and recommendation images, search
 * hot keys, status label maps, and the about and agreement links. The getters return the stored
 * array and map references themselves, so any change a caller makes to them also changes this
 * object. The setters likewise keep the caller's references.
 */
package com.selnozo.grw_e.mode;

import java.util.HashMap;

/**
 * 
 * @class AppProvinceCity.java
 * @description : app通用配置
 */
public class AppProvinceCity extends AppBean
{
	private static final long serialVersionUID = 1L;

	private AppVersion version;// 最新版本信息 
	private String launch_img;//启动页图片 
	private String[] product_search_hot_key;//首页商品搜索热词 
	/**
	 * Maps integer status codes to their display labels; orders_status below works the same way.
	 */
	private HashMap<Integer, String> product_status;//商品状态
	private HashMap<Integer, String> orders_status;//订单状态
	private String recommend_img;//商品推荐位图片 
	private String about_link;//关于页面链接 
	private String agreement;//平台协议 
	
	
	
	public AppVersion getVersion() {
		return version;
	}
	public void setVersion(AppVersion version) {
		this.version = version;
	}
	public String getLaunch_img() {
		return launch_img;
	}
	public void setLaunch_img(String launch_img) {
		this.launch_img = launch_img;
	}
	public String[] getProduct_search_hot_key() {
		return product_search_hot_key;
	}
	public void setProduct_search_hot_key(String[] product_search_hot_key) {
		this.product_search_hot_key = product_search_hot_key;
	}
	public HashMap<Integer, String> getProduct_status() {
		return product_status;
	}
	public void setProduct_status(HashMap<Integer, String> product_status) {
		this.product_status = product_status;
	}
	public HashMap<Integer, String> getOrders_status() {
		return orders_status;
	}
	public void setOrders_status(HashMap<Integer, String> orders_status) {
		this.orders_status = orders_status;
	}
	public String getRecommend_img() {
		return recommend_img;
	}
	public void setRecommend_img(String recommend_img) {
		this.recommend_img = recommend_img;
	}
	public String getAbout_link() {
		return about_link;
	}
	public void setAbout_link(String about_link) {
		this.about_link = about_link;
	}
	public String getAgreement() {
		return agreement;
	}
	public void setAgreement(String agreement) {
		this.agreement = agreement;
	}
	
	 
	
}
