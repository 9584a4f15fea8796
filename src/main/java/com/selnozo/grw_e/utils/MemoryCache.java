/*
 * Holds the logged-in user and the lookup lists (company scales, benefits, work states, provinces,
 * trades, skills) plus a resume, in one lazily created singleton backed by SharedPreferencesUtils.
 * Each getter loads its field from preferences the first time it finds it null. Each setter
 * ignores null, and otherwise writes through to preferences before updating the field, so memory
 * and storage stay in step. Reset methods clear both places. An untyped temporary object is kept
 * in memory only.
 */
package com.selnozo.grw_e.utils;

import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppProvince;
import com.selnozo.grw_e.mode.AppResume;
import com.selnozo.grw_e.mode.AppSkill;
import com.selnozo.grw_e.mode.AppTrade;
import com.selnozo.grw_e.mode.AppUser;

import java.util.HashMap;
import java.util.List;

/**
 * 内存成员类
 */
public class MemoryCache {

	private static MemoryCache mCache = null;
	private static HashMap<String, AppUser> mMemberMap;
	/**
	 * Filled from preferences at construction, and again by getCurrentMember whenever it is null.
	 */
	private AppUser mCurrentMember; // 当前登录用户
	private List<AppCategory> comScales;
	private List<AppCategory> fulis;
	private List<AppCategory> workStates;
	private List<AppProvince> provinces;
	private List<AppTrade> trades;
	private List<AppSkill> skills;
	private AppResume resumeInfo;
	private Object mTempData ;

	private MemoryCache() {
		if (mMemberMap == null) {
			mMemberMap = new HashMap<String, AppUser>();
		}

		if (mCurrentMember == null) {
			mCurrentMember = SharedPreferencesUtils.getRegisterMember();
		}
	}

	synchronized public static MemoryCache getInstance() {
		if (mCache == null) {
			mCache = new MemoryCache();
		}
		return mCache;
	}

	public AppUser getCurrentMember() {
		if (mCurrentMember == null) {
			mCurrentMember = SharedPreferencesUtils.getRegisterMember();
		}

		return mCurrentMember;
	}

	// 设置当前用户
	public void setCurrentMember(AppUser mem) {
		// A null argument is ignored rather than logging out; resetCurrentMember removes both the
		// stored JSON and the cached object.
		if (mem != null) {
			SharedPreferencesUtils.setRegisterMember(mem);
			mCurrentMember = mem;
		}
	}

	// 重置登录用户信息
	public void resetCurrentMember() {
		SharedPreferencesUtils.resetRegisterMember();
		mCurrentMember = null;
	}

	// 判断是否有登录用户
	public boolean isRegisterUser() {
		return getCurrentMember() != null;
	}

	/********************************
	 * 基本信息
	 *****************************************/

	public void setComScale(List<AppCategory> comScales) {
		if (comScales != null) {
			SharedPreferencesUtils.setComScale(comScales);
			this.comScales = comScales;
		}
	}

	/**
	 * Like the other list getters, it reloads only while the field is null. It returns null when
	 * nothing was ever stored, and after the first load it does not see changes written straight
	 * to preferences.
	 */
	public List<AppCategory> getComScale() {
		if (comScales == null) {
			comScales = SharedPreferencesUtils.getComScale();
		}

		return comScales;
	}

	public void setFuLi(List<AppCategory> fulis) {
		if (fulis != null) {
			SharedPreferencesUtils.setFuLi(fulis);
			this.fulis = fulis;
		}
	}

	public List<AppCategory> getFuli() {
		if (fulis == null) {
			fulis = SharedPreferencesUtils.getFuli();
		}

		return fulis;
	}

	public void setWorkState(List<AppCategory> workStates) {
		if (workStates != null) {
			SharedPreferencesUtils.setWorkState(workStates);
			this.workStates = workStates;
		}
	}

	public List<AppCategory> getWorkState() {
		if (workStates == null) {
			workStates = SharedPreferencesUtils.getWorkState();
		}

		return workStates;
	}

	public void setProvinceInfo(List<AppProvince> provinces) {
		if (provinces != null) {
			SharedPreferencesUtils.setProvince(provinces);
			this.provinces = provinces;
		}
	}

	public List<AppProvince> getProvinceInfo() {
		if (provinces == null) {
			provinces = SharedPreferencesUtils.getProvinceInfo();
		}

		return provinces;
	}

	
	public void setTradeInfo(List<AppTrade> trades) {
		if (trades != null) {
			SharedPreferencesUtils.setTradeInfo(trades);
			this.trades = trades;
		}
	}

	public List<AppTrade> getTradeInfo() {
		if (trades == null) {
			trades = SharedPreferencesUtils.getTradeInfo();
		}

		return trades;
	}
	
	public void setPosInfo(List<AppSkill> skills) {
		if (skills != null) {
			SharedPreferencesUtils.setPosInfo(skills);
			this.skills = skills;
		}
	}

	/**
	 * isBase true forces a reload from preferences, replacing any list held in memory; false uses
	 * the cached list when present.
	 */
	public List<AppSkill> getPosInfo(boolean isBase) {
		if (skills == null || isBase) {
			skills = SharedPreferencesUtils.getPosInfo();
		}

		return skills;
	}


	public void setResumeInfo(AppResume resumeInfo) {
		if (resumeInfo != null) {
			SharedPreferencesUtils.setResumeInfo(resumeInfo);
			this.resumeInfo = resumeInfo;
		}
	}

	public void resetResumeInfo() {
		SharedPreferencesUtils.resetResumeInfo();
		resumeInfo = null;
	}

	public AppResume getResumeInfo() {
		if (resumeInfo == null) {
			resumeInfo = SharedPreferencesUtils.getResumeInfo();
		}

		return resumeInfo;
	}

	public String getCurrentMemeberId(){
		if(isRegisterUser()) {
			// isRegisterUser has just loaded mCurrentMember, so it is non-null here. Type "0"
			// yields user_id, and any other type, including null, yields com_id.
			return ("0".equals(mCurrentMember.type)) ? mCurrentMember.user_id : mCurrentMember.com_id;
		}
		return "";
	}

	public boolean isRegisterCompany() {
		// Only type "1" counts as a company, so a member whose type is neither "0" nor "1" is
		// neither user nor company here.
		return (isRegisterUser() == true && "1".equals(this.getCurrentMember().type));
	}

	
	public Object getmTempData() {
		return mTempData;
	}

	/**
	 * Never written to preferences, so the value is lost when the process ends.
	 */
	public void setmTempData(Object mTempData) {
		this.mTempData = mTempData;
	}

}
