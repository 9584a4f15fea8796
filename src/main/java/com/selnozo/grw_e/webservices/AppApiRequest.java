/*
 * Base request holding a private tag, plus a cache key taken from the runtime class.
 */
package com.selnozo.grw_e.webservices;

/**
 * 所有接口请求的基类。子类的 public 实例字段就是请求参数（字段名即参数名），
 * 所以这里不放任何 public 字段，请求标签也是私有的。
 */
public class AppApiRequest {

	/**
	 * 控制器按此标签区分返回结果，不作为参数发送
	 */
	private String requestTag;

	public String getRequestTag() {
		return requestTag;
	}

	public void setRequestTag(String requestTag) {
		this.requestTag = requestTag;
	}

	/**
	 * 缓存文件名（接在缓存目录后面），默认是请求类名；子类可追加参数区分不同的数据
	 */
	public String getObjectKey() {
		// The simple class name means every instance of a request class shares one key unless a
		// subclass overrides this.
		return getClass().getSimpleName();
	}
}
