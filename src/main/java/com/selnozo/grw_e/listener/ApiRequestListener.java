package com.selnozo.grw_e.listener;

import com.selnozo.grw_e.webservices.AppApiRequest;
import com.selnozo.grw_e.webservices.AppApiResponse;

/**
 * 
 * @ClassName: ApiRequestListener
 */
public interface ApiRequestListener {

	/**
	 * onSuccess 成功回调
	 */
	void onSuccess(AppApiResponse response, AppApiRequest request,String content);

	/**
	 * onFailure 失败回调
	 */
	void onFailure(String errMsg, AppApiRequest request);

}
