/*
 * Stand-in for ShareSDK (ShareSDK), which no registry serves. No share service: both calls do nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
