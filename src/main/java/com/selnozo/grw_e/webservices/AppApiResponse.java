package com.selnozo.grw_e.webservices;

/**
 * 所有接口返回的基类，由 gson 按返回的 Value 对象填充。
 * 字段名不能与任何子类字段重名（gson 不允许同名字段）。
 * status 为 "error" 时表示失败，message 为失败原因。
 */
public class AppApiResponse {

	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
