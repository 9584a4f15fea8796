/*
 * Stores settings and cached server data as key-value pairs in one private SharedPreferences file,
 * named by PREFS_NAME and reached through the application context from GlobalUtils. Four basic
 * methods read and write strings and ints and remove keys, and the typed getters and setters below
 * go through them. Doubles are saved as decimal strings, and objects and lists as Gson JSON. An
 * empty or absent string means nothing is stored; getters then return null, 0, 0.0, an empty list
 * or a blank object, depending on the method.
 */
package com.selnozo.grw_e.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppProvince;
import com.selnozo.grw_e.mode.AppResume;
import com.selnozo.grw_e.mode.AppSkill;
import com.selnozo.grw_e.mode.AppTrade;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.mode.FinanceAppRegion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SharedPreferences 文件管理类
 */
public class SharedPreferencesUtils {

	/**
	 * Name of the single preferences file that every method here opens in MODE_PRIVATE.
	 */
	public static final String PREFS_NAME = "cn.selnozo.android";

	/**
	 * Keys inside PREFS_NAME; each holds a string except kFirstEntryString, which holds an int.
	 */
	private static final String kDeviceIdString = "kDeviceIdString"; // 设备唯一ID
	private static final String kSessionIdString = "kSessionIdString"; // 会话ID
	private static final String kReserveCustomerName = "kReserveCustomerName"; // 留存用户名称
	private static final String kLastRequestLatitude = "kLastRequestLatitude"; // 上次定位的纬度
	private static final String kLastRequestLongitude = "kLastRequestLongitude"; // 上次定位的经度
	private static final String kSuggestedRegionInfoString = "kSuggestedRegionInfoString"; // 对当前经纬度的智能提示的区域信息
	private static final String kEmailString = "kEmailString"; // email
	private static final String kLoginMobileString = "kLoginMobileString"; //  登录手机号码
    private static final String kSuggestedLocationRegionInfoString = "kSuggestedLocationRegionInfoString" ; //当前gps城市信息字符串
    private static final String kSuggestedLocationRegionAddrStrInfoString = "kSuggestedLocationRegionAddrStrInfoString" ; //当前地址信息字符串
    
	
    public static String kHistoryProduct = "kHistoryProduct"; // 记录查询关键字
	private static final String kFirstEntryString = "kFirstEntryString"; //app首次进入
	// 基本信息
	private static final String kRegisterMemberJson = "kRegisterMemberJson";
	private static final String kFristVersion = "kFristVersion";
	private static final String kComScaleJson = "kComScaleJson";
	private static final String kFulisJson = "kFulisJson";
	private static final String kWorkStatesJson = "kWorkStatesJson";
	private static final String kProvinceInfoJson = "kProvinceInfoJson";
	private static final String kPosInfoJson = "kPosInfoJson";
	private static final String kTradeInfoJson = "kTradeInfoJson";
	private static final String kAppResumeJson = "kAppResumeJson";

	/****************************
	 * SharedPreferences 基础成员函数
	 ****************************************/

	private static void resetValueByKey(String key) {
		// Removes the key and commits; it does nothing for an empty key or a missing context. This
		// is the way to clear a string, since setStringValueForKey ignores empty values.
		Context ctx = GlobalUtils.getApplicationContext();
		if (StringUtils.isEmptyString(key) || ctx == null)
			return;

		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(key).commit();
	}

	/**
	 * @Description:根据key值取得对应的值
	 * @param key
	 * @return
	 */
	public static String getStringValueByKey(String key) {
		Context ctx = GlobalUtils.getApplicationContext();
		if (StringUtils.isEmptyString(key) || ctx == null)
			return null;

		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// An absent key reads as an empty string. Null comes back only for an empty key or a
		// missing context, so callers test with StringUtils.isEmptyString to cover both cases.
		return settings.getString(key, "");
	}

	/**
	 * @Description:设置key和对应的值保存到配置文件
	 * @param key
	 * @param value
	 */
	public static void setStringValueForKey(String key, String value) {
		Context ctx = GlobalUtils.getApplicationContext();
		// An empty value is dropped silently, so this method cannot blank a stored string.
		if (StringUtils.isEmptyString(key) || StringUtils.isEmptyString(value)
				|| ctx == null)
			return;

		String oldValue = getStringValueByKey(key);
		// Writes only when the stored text differs, which avoids a commit for an unchanged value.
		// An absent key reads as empty, so it always differs from a non-empty value.
		if (oldValue == null || oldValue.compareTo(value) != 0) {
			SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			// commit writes synchronously on the calling thread, and its boolean result is
			// ignored.
			editor.commit();
		}
	}

	public static int getIntegerValueByKey(String key) {
		Context ctx = GlobalUtils.getApplicationContext();
		if (StringUtils.isEmptyString(key) || ctx == null)
			return 0;

		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// An absent key reads as 0, which isFristEntry takes to mean first launch.
		return settings.getInt(key, 0);
	}

	public static void setIntegerValueForKey(String key, int value) {
		Context ctx = GlobalUtils.getApplicationContext();
		// Unlike the string setter, this does not check the key for emptiness. The write is
		// skipped when the stored int already equals value.
		if (ctx == null)
			return;

		int oldValue = getIntegerValueByKey(key);
		if (oldValue != value) {
			SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	/************************** 存取数据 *****************************************/
	/** @Description:设置email要认证的账号 */
	public static void setEmailString(String email) {
		setStringValueForKey(kEmailString, email);
	}

	/** @Description:取得email要认证的账号 */
	public static String getEmailString() {
		return getStringValueByKey(kEmailString);
	}

	/** @Description:设置登录账号 */
	public static void setLoginMobileString(String loginMobileString) {
		setStringValueForKey(kLoginMobileString, loginMobileString);
	}

	/** @Description:取得登录账号 */
	public static String getLoginMobileString() {
		return getStringValueByKey(kLoginMobileString);
	}

	public static void setDeviceId(String did) {
		setStringValueForKey(kDeviceIdString, did);
	}

	public static void setSessionId(String sId) {
		setStringValueForKey(kSessionIdString, sId);
	}

	public static String getSessionId() {
		return getStringValueByKey(kSessionIdString);
	}

	public static void resetSessionId() {
		resetValueByKey(kSessionIdString);
	}

	/** @Description:获取坐标的纬度 */

	public static double getLastRequestLatitude() {
		String latString = getStringValueByKey(kLastRequestLatitude);
		// Nothing stored gives 0.0. Anything else is parsed by Double.parseDouble, which throws
		// NumberFormatException on non-numeric text.
		return StringUtils.isEmptyString(latString) ? 0.0f : Double
				.parseDouble(latString);
	}

	/** @Description:设置坐标的纬度 */
	public static void setLastRequestLatitude(double latitude) {
		// String.valueOf keeps enough digits that Double.parseDouble returns the same double. For
		// example, 31.2304 is saved as "31.2304" and read back as 31.2304.
		String latString = String.valueOf(latitude);
		setStringValueForKey(kLastRequestLatitude, latString);
	}

	/** @Description:获取坐标的经度 */

	public static double getLastRequestLongitude() {
		String longString = getStringValueByKey(kLastRequestLongitude);
		return StringUtils.isEmptyString(longString) ? 0.0f : Double
				.parseDouble(longString);
	}

	/** 设置当前gps城市 */
    public static void setLastRequestCity(FinanceAppRegion region){
        if (region != null) {
            Gson gson = new Gson();
            // A null region leaves the previously stored value in place.
            String regionString = gson.toJson(region);
            setStringValueForKey(kSuggestedLocationRegionInfoString, regionString);
        }
    }

    /** 设置当前gps城市地址 */
    public static void setLastRequestAddrStr(FinanceAppRegion region){
        if (region != null) {
            Gson gson = new Gson();
            String regionString = gson.toJson(region);
            // Uses the same JSON form as setLastRequestCity under a separate key, so the two
            // regions do not overwrite each other.
            setStringValueForKey(kSuggestedLocationRegionAddrStrInfoString, regionString);
        }
    }

	/** 获取当前gps城市 */
	public static FinanceAppRegion getLastRequestCity(){
		String suggestRegionString = getStringValueByKey(kSuggestedLocationRegionInfoString);
		FinanceAppRegion region;
		// With nothing stored this returns a new blank FinanceAppRegion rather than null, unlike
		// getSuggestRegion.
		if (!StringUtils.isEmptyString(suggestRegionString)) {
			Gson gson = new Gson();
			region = gson.fromJson(suggestRegionString, FinanceAppRegion.class);
		} else {
			region = new FinanceAppRegion();
		}
		return region;
	}


	/** @Description:设置坐标的经度 */
	public static void setLastRequestLongitude(double longitude) {
		String longString = String.valueOf(longitude);
		setStringValueForKey(kLastRequestLongitude, longString);
	}

	/***
	 * @Description:设置留存用户名称
	 * @param cName
	 */
	public static void setReserveCustomerName(String cName) {
		setStringValueForKey(kReserveCustomerName, cName);
	}

	/***
	 * @Description:获取留存用户名称
	 * @return
	 */
	public static String getReserveCustomerName() {
		return getStringValueByKey(kReserveCustomerName);
	}

	/**
	 * @Description: 重置登录会员
	 */
	public static void resetRegisterMember() {
		// After removal, getRegisterMember returns null, which MemoryCache treats as no logged-in
		// user.
		resetValueByKey(kRegisterMemberJson);
	}

	public static void resetResumeInfo() {
		resetValueByKey(kAppResumeJson);
	}

	/**
	 * @Description:重置智能提示区域
	 */
	public static void resetSuggestRegion() {
		resetValueByKey(kSuggestedRegionInfoString);
	}

	/***
	 * @Description:返回是否是app第一次启动
	 * @return
	 */
	public static boolean isFristEntry() {
		int isFirstEntry = getIntegerValueByKey(kFirstEntryString);
		// A stored 0, or no stored value, means first launch; setFristEntry stores 1 to end it.
		return isFirstEntry == 0 ? true : false;
	}

	/***
	 * @Description:设置app第一次启动成功
	 */
	public static void setFristEntry() {
		setIntegerValueForKey(kFirstEntryString, 1);
	}

	// 基本数据
	/***
	 * @Description:获取登录会员
	 * @return AppUser
	 */
	public static AppUser getRegisterMember() {
		String memString = getStringValueByKey(kRegisterMemberJson);
		// Null means no member is saved, for example after resetRegisterMember.
		if (StringUtils.isEmptyString(memString)) {
			return null;
		}

		Gson gson = new Gson();
		return gson.fromJson(memString, AppUser.class);
	}

	/***
	 * @Description:设置登录会员
	 * @param member
	 */
	public static void setRegisterMember(AppUser member) {
		if (member != null) {
			Gson gson = new Gson();
			String memString = gson.toJson(member);
			SharedPreferencesUtils.setStringValueForKey(kRegisterMemberJson,
					memString);
		}
	}

	public static List<AppCategory> getComScale() {
		String configInfo = SharedPreferencesUtils
				.getStringValueByKey(kComScaleJson);
		if (StringUtils.isEmptyString(configInfo)) {
			return null;
		}

		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the List<AppCategory> element type at runtime, so
		// Gson builds AppCategory objects; the other list getters do the same for their own types.
		return gson.fromJson(configInfo,
				new TypeToken<List<AppCategory>>() {
				}.getType());
	}

	public static void setComScale(List<AppCategory> comScales) {
		// A null list is ignored, so the previously stored JSON is kept.
		if (comScales != null) {
			SharedPreferencesUtils.setStringValueForKey(kComScaleJson,
					new Gson().toJson(comScales));
		}
	}

	public static List<AppCategory> getFuli() {
		String configInfo = SharedPreferencesUtils
				.getStringValueByKey(kFulisJson);
		if (StringUtils.isEmptyString(configInfo)) {
			return null;
		}

		Gson gson = new Gson();
		return gson.fromJson(configInfo,
				new TypeToken<List<AppCategory>>() {
				}.getType());
	}

	public static void setFuLi(List<AppCategory> fulis) {
		if (fulis != null) {
			SharedPreferencesUtils.setStringValueForKey(kFulisJson,
					new Gson().toJson(fulis));
		}
	}

	public static List<AppCategory> getWorkState() {
		String configInfo = SharedPreferencesUtils
				.getStringValueByKey(kWorkStatesJson);
		if (StringUtils.isEmptyString(configInfo)) {
			return null;
		}

		Gson gson = new Gson();
		return gson.fromJson(configInfo,
				new TypeToken<List<AppCategory>>() {
				}.getType());
	}

	public static void setWorkState(List<AppCategory> workStates) {
		if (workStates != null) {
			SharedPreferencesUtils.setStringValueForKey(kWorkStatesJson,
					new Gson().toJson(workStates));
		}
	}
	
	
	public static List<AppProvince> getProvinceInfo() {
		String configInfo = SharedPreferencesUtils
				.getStringValueByKey(kProvinceInfoJson);
		if (StringUtils.isEmptyString(configInfo)) {
			return null;
		}

		Gson gson = new Gson();
		return gson.fromJson(configInfo,
				new TypeToken<List<AppProvince>>() {
				}.getType());
	}

	public static void setProvince(List<AppProvince> provinces) {
		if (provinces != null) {
			SharedPreferencesUtils.setStringValueForKey(kProvinceInfoJson,
					new Gson().toJson(provinces));
		}
	}

	public static List<AppTrade> getTradeInfo() {
		String configInfo = SharedPreferencesUtils
				.getStringValueByKey(kTradeInfoJson);
		if (StringUtils.isEmptyString(configInfo)) {
			return null;
		}

		Gson gson = new Gson();
		return gson.fromJson(configInfo,
				new TypeToken<List<AppTrade>>() {
				}.getType());
	}

	public static void setTradeInfo(List<AppTrade> trades) {
		if (trades != null) {
			SharedPreferencesUtils.setStringValueForKey(kTradeInfoJson,
					new Gson().toJson(trades));
		}
	}
	
	public static List<AppSkill> getPosInfo() {
		String configInfo = SharedPreferencesUtils
				.getStringValueByKey(kPosInfoJson);
		if (StringUtils.isEmptyString(configInfo)) {
			return null;
		}

		Gson gson = new Gson();
		return gson.fromJson(configInfo,
				new TypeToken<List<AppSkill>>() {
				}.getType());
	}

	public static void setPosInfo(List<AppSkill> skills) {
		if (skills != null) {
			SharedPreferencesUtils.setStringValueForKey(kPosInfoJson,
					new Gson().toJson(skills));
		}
	}
	
	
	public static AppResume getResumeInfo() {
		String resumeInfo = SharedPreferencesUtils
				.getStringValueByKey(kAppResumeJson);
		// Returns null when no resume is stored, for example after resetResumeInfo.
		if (StringUtils.isEmptyString(resumeInfo)) {
			return null;
		}

		Gson gson = new Gson();
		return gson.fromJson(resumeInfo,AppResume.class);
	}

	public static void setResumeInfo(AppResume resume) {
		if (resume != null) {
			SharedPreferencesUtils.setStringValueForKey(kAppResumeJson,
					new Gson().toJson(resume));
		}
	}

	/** @Description:存储智能提示的区域数据 */
	public static void setSuggestRegion(FinanceAppRegion region) {
		if (region != null) {
			Gson gson = new Gson();
			String regionString = gson.toJson(region);
			setStringValueForKey(kSuggestedRegionInfoString, regionString);
		}
	}

	/** @Description:获取智能提示的区域数据 */
	public static FinanceAppRegion getSuggestRegion() {
		String suggestRegionString = getStringValueByKey(kSuggestedRegionInfoString);
		FinanceAppRegion region;
		if (!StringUtils.isEmptyString(suggestRegionString)) {
			Gson gson = new Gson();
			region = gson.fromJson(suggestRegionString, FinanceAppRegion.class);
		} else {
			// Callers must handle null here, because nothing stored yields null, not a blank
			// region.
			region = null;
		}
		return region;
	}

	/** @Description:设置第一次启动app版本 */
	public static void setFristVersion(String version) {
		setStringValueForKey(kFristVersion, version);
	}

	/** @Description:判断版本是否与记录的首次启动版本一致 */
	public static boolean isFristVersion(String version) {
		String fristVersion = getStringValueByKey(kFristVersion);
		// Compares the given version with the one saved by setFristVersion.
		return StringUtils.isEqual(version, fristVersion);
	}

	/** @Description:记录浏览查询关键字 */
	public static void setHistoryProduct(ArrayList<String> searchs) {
		Gson gson = new Gson();
		// The list is saved as a JSON array under kHistoryProduct; an empty list is written as
		// "[]" and reads back as an empty list.
		String jsonSearchs = gson.toJson(searchs);
		setStringValueForKey(kHistoryProduct, jsonSearchs);
	}

	/** @Description:添加查询关键字，已存在则移到最前 */
	public static void addHistorySearch(String search) {
		ArrayList<String> searchs = getHistorySearch();
		String hasStr = "";
		// An existing entry is moved to the front instead of being duplicated. Example: stored [a,
		// b, c] with search b becomes [a, c], then [b, a, c]; a new d gives [d, a, b, c]. The list
		// is never trimmed.
		for (String sh : searchs) {
			if (sh.equals(search)) {
				hasStr = search;
				break;
			}
		}
		if (!StringUtils.isEmptyString(hasStr)) {
			searchs.remove(search);
		}

		searchs.add(0, search);
		setHistoryProduct(searchs);
	}
	
	/** @Description:移除 浏览的查询记录 */
	public static void removeHistorySearch(){
		Context ctx = GlobalUtils.getApplicationContext();
		// Removes the whole history; getHistorySearch then returns an empty list.
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(kHistoryProduct);
		editor.commit();
	}

	/** @Description:获取 浏览的查询记录 */
	public static ArrayList<String> getHistorySearch() {
		String jsonSearchs = SharedPreferencesUtils
				.getStringValueByKey(kHistoryProduct);
		if (StringUtils.isEmptyString(jsonSearchs)) {
			return new ArrayList<String>();
		}

		Gson gson = new Gson();
		// Gson reads the JSON array into String[]. Arrays.asList gives a fixed-size view, so it is
		// copied into an ArrayList that addHistorySearch can insert into and remove from.
		String[] searchItems = gson.fromJson(jsonSearchs, String[].class);
		List<String> searchs = Arrays.asList(searchItems);

		return new ArrayList<String>(searchs);
	}

}
