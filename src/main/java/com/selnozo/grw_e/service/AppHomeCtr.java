/*
 * Loads the home screen's recommended-job entries for the city shown on the home fragment and
 * sorts them by their Site value into three public lists. The screen reads those lists after the
 * ActivityListener hears of success. Requests go out through WorkerConnectionUtil with this object
 * as listener, and the reply is matched by tag in onSuccess.
 */
package com.selnozo.grw_e.service;

import com.selnozo.grw_e.activity.HomeFragmentActivity;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.ApiRequestListener;
import com.selnozo.grw_e.mode.AppRecommendJobInfo;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.net.WorkerConnectionUtil;
import com.selnozo.grw_e.webservices.AppApiRequest;
import com.selnozo.grw_e.webservices.AppApiResponse;
import com.selnozo.grw_e.webservices.AppIndustryRequest;
import com.selnozo.grw_e.webservices.AppRecommendJobInfoRequest;
import com.selnozo.grw_e.webservices.AppRecommendJobInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class AppHomeCtr implements ApiRequestListener {
	public static final String kAppRecommendJobInfoRequestTag = "kAppRecommendJobInfoRequestTag";
	private ActivityListener ctxListener;
	
	/**
	 * Holds the Site 1 entries; these three lists are rebuilt on each non-empty reply and stay
	 * null before the first one.
	 */
	public List<AppRecommendJobInfo> banners;
	public List<AppRecommendJobInfo> catetorys;
	public List<AppRecommendJobInfo> recommends;
	


	public AppHomeCtr(ActivityListener ctx) {
		this.ctxListener = ctx;
	}

	/**
	 * This request is given no tag of its own, and onSuccess stores data only for
	 * kAppRecommendJobInfoRequestTag.
	 */
	public void sendGetJobRequest() {
		AppIndustryRequest req = new AppIndustryRequest();
		WorkerConnectionUtil.getUrl(req, this, false);
	}
	
	public void sendRecommendJobInfo(){
		// Reads the static cityTv, which must already exist; the text 全国 (nationwide) is sent as
		// an empty city, and any other text is sent as the city name.
		if(HomeFragmentActivity.HomeFragment.cityTv.getText().toString().equals("全国")){
			AppRecommendJobInfoRequest request = new AppRecommendJobInfoRequest("");
			request.setRequestTag(kAppRecommendJobInfoRequestTag);
			WorkerConnectionUtil.getUrl(request, this,true);
		}else{
			AppRecommendJobInfoRequest request = new AppRecommendJobInfoRequest(HomeFragmentActivity.HomeFragment.cityTv.getText().toString());
			request.setRequestTag(kAppRecommendJobInfoRequestTag);
			WorkerConnectionUtil.getUrl(request, this,true);
		}
	}

	@Override
	public void onSuccess(AppApiResponse result, AppApiRequest request,
			String content) {
		if(StringUtils.isEqual(request.getRequestTag(), kAppRecommendJobInfoRequestTag)){
			// A result of another class is not stored, yet success is still reported below.
			if (result instanceof AppRecommendJobInfoResponse) {
				AppRecommendJobInfoResponse response = (AppRecommendJobInfoResponse) result;
				List<AppRecommendJobInfo> recommends = response.Data;
				if (recommends == null || recommends.size() == 0) {
					ctxListener.onAPIDataFailure("",request.getRequestTag());
					return;
				}
				banners = new ArrayList<AppRecommendJobInfo>();
				catetorys = new ArrayList<AppRecommendJobInfo>();
				// The local recommends shadows this field, hence the explicit this.
				this.recommends = new ArrayList<AppRecommendJobInfo>();
				for (AppRecommendJobInfo recommendJobInfo : recommends) {
					// Example: Site values 1, 2 and 3 go to banners, catetorys and recommends, and
					// 0 or any other value also lands in recommends.
					if (recommendJobInfo.Site == 1) {
						banners.add(recommendJobInfo);
					}else if(recommendJobInfo.Site == 2){
						catetorys.add(recommendJobInfo);
					}else{
						this.recommends.add(recommendJobInfo);
					}
				}
			}
		}
		ctxListener.onAPIDataSuccess(request.getRequestTag());
	}

	@Override
	public void onFailure(String status, AppApiRequest request) {
		ctxListener.onAPIDataFailure(status, request.getRequestTag());
	}

}
