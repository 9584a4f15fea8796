/*
 * Stops ShareSDK when the app exits and ignores any exception that the stop call throws.
 */
package com.selnozo.grw_e.utils;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class AppUtils {

	/**
	 * 退出时停止ShareSDK
	 */
	public static void exitApp(Context mContext) {
		try {
			ShareSDK.stopSDK(mContext);
		}catch(Exception e){

		}
	}
}
