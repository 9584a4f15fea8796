package com.selnozo.grw_e.listener;

/**
 * 
 * @ClassName: ActivityListener
 * @Description: 类的功能：执行或者取消 HTTP 请求的时候一些特殊的动作的回调监听
 */
public interface ActivityListener {

	public void onAPIDataSuccess(String result);
	
	/**
	 * Failure hands back both the result text and a separate message.
	 */
	public void onAPIDataFailure(String result, String message);

}
