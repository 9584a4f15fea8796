package com.selnozo.grw_e.utils.net;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 网络请求：所有请求共用一个 AsyncHttpClient。
 * 地址已是完整地址，参数由 GlobalUtils.joinArgs 逐个编码过，所以按原样发送
 * （不重新编码：否则值里的 # 会被当作锚点截断）。
 */
public class HttpUtil {

	private static final AsyncHttpClient client = new AsyncHttpClient() {
		/**
		 * Each request runs in its own context on top of the client's shared one: HttpClient keeps
		 * a request's connection in its context, so requests running side by side in one context
		 * would use one another's connection ("Adapter is detached").
		 */
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
				Context context) {
			return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};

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
