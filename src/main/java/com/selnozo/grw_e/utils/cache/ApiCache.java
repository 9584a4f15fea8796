/*
 * Stores and reads the response text of each request as one file in the lazily created single
 * instance. Its methods synchronize on that instance, so a read never overlaps a write.
 */
package com.selnozo.grw_e.utils.cache;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 接口数据缓存：每个请求的返回数据（JSON 文本）存为一个 UTF-8 文件
 */
public class ApiCache extends Cache<String> {

	private static ApiCache mInstance;

	private ApiCache() {
	}

	synchronized public static ApiCache getInstance() {
		if (mInstance == null) {
			mInstance = new ApiCache();
		}
		return mInstance;
	}

	/**
	 * 写入缓存文件，目录不存在时自动创建；写入失败只返回 false
	 */
	@Override
	synchronized public boolean putOnDisk(String filePath, String data) {
		try {
			// commons-io creates missing parent directories and replaces any existing file.
			FileUtils.writeStringToFile(new File(filePath), data, "UTF-8");
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 读取缓存文件；文件不存在或读取失败时返回 data 为 null 的结果
	 */
	@Override
	synchronized public Cache.Result<String> getFromDisk(String filePath) {
		String data = null;
		File file = new File(filePath);
		// A missing path or a directory skips the read, and a failed read also leaves data null.
		if (file.isFile()) {
			try {
				data = FileUtils.readFileToString(file, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new Cache.Result<String>(data);
	}
}
