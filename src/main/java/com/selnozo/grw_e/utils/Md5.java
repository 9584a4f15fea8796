/*
 * Hashes the string's UTF-8 bytes with MD5 and writes each digest byte as two lowercase hex
 * digits.
 */
package com.selnozo.grw_e.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class Md5 {

	/**
	 * 返回字符串 UTF-8 字节的 MD5，32位小写十六进制
	 */
	public static String encode(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				// The & 0xff makes a negative byte such as -1 print as "ff"; 16 digest bytes give
				// 32 characters.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
