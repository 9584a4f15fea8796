/*
 * Logs at debug level; String.valueOf turns a null msg into "null".
 */
package com.selnozo.grw_e.utils.debug;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
