/*
 * Keeps the application Context in a static field that most helpers here read, so init must run
 * before any of them. The rest are independent helpers for screen metrics, image addresses and
 * image loader options, resource arrays, dialogs, file paths and request parameters.
 * objToHashAysnc and joinArgs work as a pair: the first turns a request object's public fields
 * into a map, and the second encodes that map into a query string.
 */
package com.selnozo.grw_e.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.mode.AppPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 全局工具类，BaseApplication.onCreate 里先调用 init
 */
public class GlobalUtils {

	private static Context mContext;

	private static DisplayImageOptions displayImageOptions;
	private static DisplayImageOptions headDisplayImageOptions;
	private static DisplayImageOptions headCircleOptions;
	private static DisplayImageOptions businessLicenseOptions;

	public static void init(Context context) {
		Context appContext = context.getApplicationContext();
		// The application context is kept in preference to the given one, so a static field never
		// holds an Activity past its life. The given context is used only when no application
		// context is returned.
		mContext = appContext != null ? appContext : context;
	}

	/**
	 * init 之前为 null
	 */
	public static Context getApplicationContext() {
		return mContext;
	}

	/**
	 * 当前版本名称（AndroidManifest 的 versionName）
	 */
	public static String getVersionName() {
		try {
			// Reads versionName for this app's own package. The lookup can only fail with
			// NameNotFoundException, which gives "".
			return mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeightPixels(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	@SuppressWarnings("deprecation")
	public static int getColorById(int colorId) {
		// Needs init to have run, since it reads mContext.
		return mContext.getResources().getColor(colorId);
	}

	/**
	 * 服务器返回的图片路径转成完整地址：已是 http(s) 地址的原样返回，否则接在 BASE_IMAGE_URL 后面；
	 * 空路径原样返回，由图片加载器显示默认图
	 */
	public static String getSystemImage(String path) {
		// startsWith is case-sensitive, so only lower-case schemes are passed through as they are.
		// Null and "" are returned unchanged.
		if (StringUtils.isEmptyString(path) || path.startsWith("http://")
				|| path.startsWith("https://")) {
			return path;
		}
		// No separator is added: "upload/a.jpg" becomes BASE_IMAGE_URL followed directly by
		// "upload/a.jpg".
		return Const.BASE_IMAGE_URL + path;
	}

	/** The loader's options: this picture while loading, for no address and on failure; RGB_565. */
	private static DisplayImageOptions.Builder options(int placeholder, boolean cache) {
		// A single picture serves as the loading, empty-address and failure image. RGB_565 uses
		// two bytes per pixel instead of four and drops transparency.
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).cacheInMemory(cache).cacheOnDisk(cache).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * 普通图片（轮播图、公司图片）
	 */
	public static DisplayImageOptions getDisplayImageOptions() {
		// Built on first use and reused by every later call. The three getters below follow the
		// same pattern.
		if (displayImageOptions == null) {
			displayImageOptions = options(R.drawable.finance_gray, true).build();
		}
		return displayImageOptions;
	}

	/**
	 * 列表中的头像、公司logo
	 */
	public static DisplayImageOptions getHeadDisplayImageOptions() {
		if (headDisplayImageOptions == null) {
			headDisplayImageOptions = options(R.drawable.comm_head_bg, true).build();
		}
		return headDisplayImageOptions;
	}

	/**
	 * 个人中心的圆形头像
	 */
	public static DisplayImageOptions getHeadCircleOptions() {
		if (headCircleOptions == null) {
			headCircleOptions = options(R.drawable.comm_head_circle_bg, true)
					.displayer(new CircleBitmapDisplayer()).build();
		}
		return headCircleOptions;
	}

	/**
	 * 营业执照：上传后地址不变内容会变，所以不做缓存
	 */
	public static DisplayImageOptions getBusinessLicenseOptions() {
		if (businessLicenseOptions == null) {
			businessLicenseOptions = options(R.drawable.icon_addpic_unfocused, false).build();
		}
		return businessLicenseOptions;
	}

	/**
	 * 读取 R.array 数组，每一项写作 "id|name"（如 "1|男"），得到 name、id 两个字段
	 */
	public static List<AppPopup> getPopupList(int arrayId) {
		// Each item must contain '|'. The id is the text before the first '|' and the name is the
		// text after it, so "12|a|b" gives id "12" and name "a|b".
		String[] items = mContext.getResources().getStringArray(arrayId);
		List<AppPopup> popups = new ArrayList<AppPopup>();
		for (String item : items) {
			int index = item.indexOf('|');
			popups.add(new AppPopup(item.substring(index + 1), item.substring(0, index)));
		}
		return popups;
	}

	/**
	 * 图片压缩成 JPEG 后转 Base64 字符串，用于上传
	 */
	public static String bitmap2StrByBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG quality 90. Base64.DEFAULT wraps the output with line breaks; NO_WRAP would leave
		// them out.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 拨打电话确认框，确定后打开拨号界面
	 */
	public static void phoneDialog(final String phone, final Context context) {
		new AlertDialog.Builder(context).setTitle("拨打电话").setMessage(phone)
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still places the call. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
						// context start it.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).create().show();
	}

	/**
	 * 退出登录：清除当前登录用户及其简历
	 */
	public static void logout() {
		MemoryCache.getInstance().resetCurrentMember();
		MemoryCache.getInstance().resetResumeInfo();
	}

	/**
	 * 本应用的进程是否在运行
	 */
	public static boolean isAppRunning(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningAppProcesses may return null, which counts as not running. A match needs a
		// process named exactly after the package, as the default main process is.
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo info : processes) {
				if (context.getPackageName().equals(info.processName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 接口缓存目录，以分隔符结尾（后面直接接缓存的 key）
	 */
	public static String getCacheDirectory() {
		// For example, the cache directory path followed by "/api/" and then the key.
		return mContext.getCacheDir().getAbsolutePath() + File.separator + "api"
				+ File.separator;
	}

	/**
	 * 拍照图片的存放目录
	 */
	public static File getScreenshot() {
		return new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				"screenshot");
	}

	/**
	 * 拍照图片的文件名
	 */
	public static String getFileName() {
		// Second resolution in the device's time zone, giving a name of the form
		// "IMG_yyyyMMdd_HHmmss.jpg".
		return "IMG_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date())
				+ ".jpg";
	}

	/**
	 * 请求对象的公有实例字段转为 字段名-值；null 值转为 ""
	 */
	public static HashMap<String, String> objToHashAysnc(Object obj)
			throws IllegalArgumentException, IllegalAccessException {
		HashMap<String, String> map = new HashMap<String, String>();
		// getFields returns public fields only, inherited public ones included. Static ones such
		// as constants are skipped, so a field page = 2 becomes "page" → "2". The access
		// exceptions reach the caller.
		for (Field field : obj.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			Object value = field.get(obj);
			map.put(field.getName(), value == null ? "" : String.valueOf(value));
		}
		return map;
	}

	/**
	 * 拼成 k=v&k=v，每个名称和值都按 UTF-8 做 URL 编码（值里可能有 #、& 和中文）
	 */
	public static String joinArgs(Map<String, String> args) {
		StringBuilder builder = new StringBuilder();
		try {
			// The order follows the map's iteration order, which a HashMap does not fix.
			for (Map.Entry<String, String> entry : args.entrySet()) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				// URLEncoder writes a space as '+'. For example {"q": "a&b c"} becomes
				// "q=a%26b+c".
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every JVM supports UTF-8, so this wrapping only satisfies the checked exception.
			throw new RuntimeException(e);
		}
		return builder.toString();
	}
}
