/*
 * Holds string checks, some of them regex checks built once as static patterns. Null and "" fail
 * the regex checks before any matching is tried.
 */
package com.selnozo.grw_e.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 手机号码：1开头的11位数字
	 */
	private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 邮箱地址
	 */
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * null 或 "" 都算空
	 */
	public static boolean isEmptyString(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 比较两个字符串，两个都为 null 时也相等（请求标签可能为 null）
	 */
	public static boolean isEqual(String str1, String str2) {
		if (str1 == null) {
			return str2 == null;
		}
		return str1.equals(str2);
	}

	/**
	 * 是否为手机号码
	 */
	public static boolean isMobile(String mobile) {
		return !isEmptyString(mobile) && MOBILE_PATTERN.matcher(mobile).matches();
	}

	/**
	 * 是否为邮箱地址
	 */
	public static boolean isEmail(String email) {
		return !isEmptyString(email) && EMAIL_PATTERN.matcher(email).matches();
	}
}
