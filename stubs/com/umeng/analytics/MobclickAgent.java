/*
 * Stand-in for the Umeng analytics SDK (MobclickAgent), which no registry serves.
 * Only the calls the app makes; each does nothing (no analytics is collected or sent).
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
	private MobclickAgent() {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
