/*
 * Defines disk caching by file path; getFromDisk reports a miss through a null data field, never
 * through a null Result.
 */
package com.selnozo.grw_e.utils.cache;

/**
 * 缓存基类：按文件路径把数据存到磁盘或从磁盘取出
 */
public abstract class Cache<T> {

	/**
	 * 读取缓存的结果，未命中时 data 为 null
	 */
	public static class Result<T> {
		private T data;

		public Result(T data) {
			this.data = data;
		}

		public T getData() {
			return data;
		}
	}

	public abstract boolean putOnDisk(String filePath, T data);

	/**
	 * 从不返回 null
	 */
	public abstract Result<T> getFromDisk(String filePath);
}
