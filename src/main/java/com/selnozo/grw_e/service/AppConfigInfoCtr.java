/*
 * Fetches shared lookup lists (skills, trades, company scales, provinces, work states and the Fuli
 * list) and the version-check record from the server, and keeps the lists in the MemoryCache
 * singleton for other screens to read. Each send method builds one request, tags it with one of
 * the constants below and hands it to WorkerConnectionUtil with this object as listener. Replies
 * come back through onSuccess or onFailure, which match on the tag, store the data and then tell
 * the ActivityListener given to the constructor. The same tag is passed on so the caller can tell
 * which call finished. Calls can be made in any order, since each writes only its own cache slot.
 */
package com.selnozo.grw_e.service;

import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.ApiRequestListener;
import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppProvince;
import com.selnozo.grw_e.mode.AppSkill;
import com.selnozo.grw_e.mode.AppTrade;
import com.selnozo.grw_e.mode.AppVersion;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.net.WorkerConnectionUtil;
import com.selnozo.grw_e.webservices.AppApiRequest;
import com.selnozo.grw_e.webservices.AppApiResponse;
import com.selnozo.grw_e.webservices.AppCheckVersionRequest;
import com.selnozo.grw_e.webservices.AppCheckVersionResponse;
import com.selnozo.grw_e.webservices.AppComScaleRequest;
import com.selnozo.grw_e.webservices.AppComScaleResponse;
import com.selnozo.grw_e.webservices.AppGetFuliRequest;
import com.selnozo.grw_e.webservices.AppGetFuliResponse;
import com.selnozo.grw_e.webservices.AppGetWorkStatusRequest;
import com.selnozo.grw_e.webservices.AppGetWorkStatusResponse;
import com.selnozo.grw_e.webservices.AppProvinceCityRequest;
import com.selnozo.grw_e.webservices.AppProvinceCityResponse;
import com.selnozo.grw_e.webservices.AppSkillRequest;
import com.selnozo.grw_e.webservices.AppSkillResponse;
import com.selnozo.grw_e.webservices.AppTradeRequest;
import com.selnozo.grw_e.webservices.AppTradeResponse;

import java.util.List;

public class AppConfigInfoCtr implements ApiRequestListener {
	/**
	 * Tags link each reply to its request in onSuccess, so each must stay distinct, because the
	 * tag alone decides which response class the result is cast to.
	 */
	public static final String kAppProvinceCityRequestTag = "kAppProvinceCityRequestTag";
	public static final String kAppTradeRequestTag = "AppTradeRequest";
	public static final String kAppSkillRequestTag = "kAppSkillRequestTag";
	public static final String kAppComScaleRequestTag = "kAppComScaleRequestTag";
	public static final String kAppGetWorkStatusRequestTag = "kAppGetWorkStatusRequestTag";
	public static final String kAppGetFuliRequestTag = "kAppGetFuliRequestTag";
	public static final String kAppCheckVersionRequestTag = "kAppCheckVersionRequestTag";
	/**
	 * Receives every outcome; it is set once in the constructor and never null-checked, so a null
	 * listener fails on the first reply.
	 */
	private ActivityListener ctxListener;
	
	/**
	 * Holds the first entry of the last non-empty version-check reply; it stays null until one
	 * arrives and is not cleared by a later failure.
	 */
	public AppVersion version;
	
	
	public AppConfigInfoCtr( ActivityListener ctx) {
		this.ctxListener = ctx;
	}
	
	public void sendCheckVersionRequest(){
		AppCheckVersionRequest request = new AppCheckVersionRequest();
		// The server receives this app's version name as the id to check against.
		request.id = GlobalUtils.getVersionName();
		request.setRequestTag(kAppCheckVersionRequestTag);
		WorkerConnectionUtil.getUrl(request, this,false);
	}
	
	public void sendProvinceCityRequest() {
		AppProvinceCityRequest request = new AppProvinceCityRequest();
		request.setRequestTag(kAppProvinceCityRequestTag);
		WorkerConnectionUtil.getUrl(request, this,true);
	}
	
	/**
	 * Sends a skill request, whose reply is stored through setPosInfo.
	 */
	public void sendGetPosRequest(){
		AppSkillRequest request = new AppSkillRequest();
		request.setRequestTag(kAppSkillRequestTag);
		WorkerConnectionUtil.getUrl(request, this,true);
	}
	
	public void sendGetindustryRequest() {
		AppTradeRequest request = new AppTradeRequest();
		request.setRequestTag(kAppTradeRequestTag);
		WorkerConnectionUtil.getUrl(request, this,true);
	}
	
	public void sendGetComScaleRequest(){
		AppComScaleRequest request = new AppComScaleRequest();
		request.setRequestTag(kAppComScaleRequestTag);
		WorkerConnectionUtil.getUrl(request, this,true);
	}
	
	public void sendGetWorkStatusRequest(){
		AppGetWorkStatusRequest request = new AppGetWorkStatusRequest();
		request.setRequestTag(kAppGetWorkStatusRequestTag);
		WorkerConnectionUtil.getUrl(request, this,true);
	}
	
	public void sendGetFuliRequest(){
		AppGetFuliRequest request = new AppGetFuliRequest();
		request.setRequestTag(kAppGetFuliRequestTag);
		WorkerConnectionUtil.getUrl(request, this,true);
	}

	@Override
	public void onSuccess(AppApiResponse result, AppApiRequest request,
			String content) {
		// Each branch casts result to the response class paired with its tag, so a tag sent with a
		// different request type would throw ClassCastException here.
		if (StringUtils.isEqual(request.getRequestTag(), kAppSkillRequestTag)) {
			AppSkillResponse response = (AppSkillResponse) result;
			List<AppSkill> infos = response.Data;
			// A null or empty Data list is reported as a failure with an empty status and leaves
			// the cached list as it was.
			if (infos == null || infos.size() == 0) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			// The list object from the response is handed to the cache as it is.
			MemoryCache.getInstance().setPosInfo(infos);
		}else if (StringUtils.isEqual(request.getRequestTag(), kAppTradeRequestTag)) {
			AppTradeResponse response = (AppTradeResponse) result;
			List<AppTrade> infos = response.Data;
			if (infos == null || infos.size() == 0) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			MemoryCache.getInstance().setTradeInfo(infos);
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppComScaleRequestTag)) {
			AppComScaleResponse response = (AppComScaleResponse) result;
			List<AppCategory> infos = response.Data;
			if (infos == null || infos.size() == 0) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			MemoryCache.getInstance().setComScale(infos);
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppProvinceCityRequestTag)) {
			AppProvinceCityResponse response = (AppProvinceCityResponse) result;
			List<AppProvince> infos = response.Data;
			if (infos == null || infos.size() == 0) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			MemoryCache.getInstance().setProvinceInfo(infos);
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppGetWorkStatusRequestTag)) {
			AppGetWorkStatusResponse response = (AppGetWorkStatusResponse) result;
			List<AppCategory> infos = response.Data;
			if (infos == null || infos.size() == 0) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			MemoryCache.getInstance().setWorkState(infos);
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppGetFuliRequestTag)) {
			AppGetFuliResponse response = (AppGetFuliResponse) result;
			List<AppCategory> infos = response.Data;
			if (infos == null || infos.size() == 0) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			MemoryCache.getInstance().setFuLi(infos);
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppCheckVersionRequestTag)) {
			AppCheckVersionResponse response = (AppCheckVersionResponse) result;
			List<AppVersion> infos = response.Data;
			if (infos == null || infos.size() == 0) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			} else { 
				// Only the first record is kept, and any further entries in Data are ignored.
				version = infos.get(0);
			}
		}
		// Reached by every branch that stored data, and also by a tag that no branch matches,
		// which is then reported as success without storing anything.
		ctxListener.onAPIDataSuccess(request.getRequestTag());
	}

	@Override
	public void onFailure(String status, AppApiRequest request) {
		// Network or server failures pass their status through, while the empty-data case above
		// uses an empty status, so callers can tell the two apart.
		ctxListener.onAPIDataFailure(status, request.getRequestTag());
	}

}
