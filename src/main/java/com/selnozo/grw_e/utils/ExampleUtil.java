package com.selnozo.grw_e.utils;

/**
 * Helpers for the push receiver.
 */
public class ExampleUtil {

	/**
	 * True for null, "" and a string of blanks only.
	 */
	public static boolean isEmpty(String s) {
		if (null == s)
			return true;
		if (s.length() == 0)
			return true;
		if (s.trim().length() == 0)
			return true;
		return false;
	}
}
