package com.selnozo.grw_e.utils.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求：所有请求共用一个 AsyncHttpClient。
 * 地址已是完整地址，参数由 GlobalUtils.joinArgs 逐个编码过，所以按原样发送
 * （不再重新编码，否则值里的 # 会被当作锚点截断）。
 */
public class HttpUtil {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setURLEncodingEnabled(false);
		client.setTimeout(20 * 1000);
	}

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		client.get(url, responseHandler);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}
}
