/*
 * Sends API requests to the main service and turns each reply into a response object whose class
 * sits in the request's own package, named by swapping "Request" for "Response" in the request's
 * class name. getUrl builds a query string from the request and appends a short hash. When asked,
 * it first replays a disk-cached reply, then fetches and caches the fresh body. postUrl posts form
 * params without the cache. Both report through the ApiRequestListener: onSuccess for a parsed
 * reply whose status is not "error", onFailure otherwise.
 */
package com.selnozo.grw_e.utils.net;

import android.util.Log;

import com.selnozo.grw_e.listener.ApiRequestListener;
import com.selnozo.grw_e.utils.ApiURLMaps;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.Md5;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.cache.ApiCache;
import com.selnozo.grw_e.utils.cache.Cache;
import com.selnozo.grw_e.utils.debug.DebugLog;
import com.selnozo.grw_e.webservices.AppApiRequest;
import com.selnozo.grw_e.webservices.AppApiResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;

public class ConnectionUtil {

	public static void getUrl(final AppApiRequest request,
			final ApiRequestListener requestListener, final boolean cacheEnabled) {
		// replaceAll swaps every occurrence, so LoginRequest maps to LoginResponse, and this one
		// name picks both the URL path and the class Gson fills.
		final String respName = request.getClass().getSimpleName()
				.replaceAll("Request", "Response");
		String urlPath = ApiURLMaps.getRelativeURLPath(respName);
		try {
			urlPath += "?"
					+ GlobalUtils.joinArgs(GlobalUtils.objToHashAysnc(request));
		} catch (IllegalArgumentException e1) {
			// If the request's fields cannot be turned into a query string, the call returns here
			// with nothing sent and no listener callback.
			e1.printStackTrace();
			return;
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return;
		}

		// The hash covers the path and full query built so far: for "user/info?id=7" the suffix is
		// "&md5=" plus the first six characters of Md5.encode("user/info?id=7").
		urlPath += "&md5=" + Md5.encode(urlPath).substring(0, 6);

		if (cacheEnabled) {
			// Runs synchronously on the caller's thread before the request is sent, so the
			// listener may get onSuccess twice, first from the cached copy with an empty raw
			// string.
			executeLocalOperationSync(request, requestListener);
		}

		DebugLog.d("url", urlPath);
		HttpUtil.get(urlPath, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

				String packageName = request.getClass().getPackage().getName();
				String dataRespClassName = packageName + "." + respName;

				AppApiResponse result = null;
				Class<AppApiResponse> forName;
				// Any failure here, such as a missing response class or malformed JSON, is only
				// logged and leaves result null, which the check below reports as a parse failure.
				try {
					forName = (Class<AppApiResponse>) Class
							.forName(dataRespClassName);
					Gson gson = new Gson();
					String json = new String(bytes);
					result = gson.fromJson(json, forName);
					// 将数据先存储到SD卡
					if (cacheEnabled) {
						// The body is cached as soon as Gson has parsed it, before its status is
						// checked; the cache reader skips a copy whose status is "error".
						ApiCache.getInstance().putOnDisk(
								GlobalUtils.getCacheDirectory()
										+ request.getObjectKey(),
								new String(bytes));
					}
				} catch (Exception e) {
					Log.e("error", e.getMessage());
				}

				if (result != null && !"error".equals(result.getStatus())) {
					requestListener.onSuccess(result, request, new String(bytes));
				} else {
					requestListener.onFailure(result == null ? "json解析失败."
							: result.getMessage(), request);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, 
					Throwable throwable) {
				requestListener.onFailure("网络可能出问题，请重试.", request);
			}
		});
	}

	public static void postUrl(final AppApiRequest request,
			final ApiRequestListener requestListener, RequestParams params) {
		final String respName = request.getClass().getSimpleName()
				.replaceAll("Request", "Response");
		String url = ApiURLMaps.getRelativeURLPath(respName);
		// Here the hash covers only the path, because the form fields travel in the body; it is
		// sent both as a form field and in the query string.
		String md5 = Md5.encode(url).substring(0, 6);
		params.put("md5", md5);
		url += "?md5=" + md5;
		DebugLog.d("url", url);
		HttpUtil.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

				String packageName = request.getClass().getPackage().getName();
				String dataRespClassName = packageName + "." + respName;

				AppApiResponse result = null;
				Class<AppApiResponse> forName;
				try {
					forName = (Class<AppApiResponse>) Class
							.forName(dataRespClassName);
					Gson gson = new Gson();
					result = gson.fromJson(new String(bytes), forName);
				} catch (Exception e) {
					Log.e("error", e.getMessage());
				}

				if (result != null && !"error".equals(result.getStatus())) {
					requestListener.onSuccess(result, request, new String(bytes));
				} else {
					requestListener.onFailure(result == null ? "json解析失败."
							: result.getMessage(), request);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				requestListener.onFailure("网络可能出问题，请重试.", request);
			}

		});
	}

	/**
	 * 执行缓存操作
	 */
	private static void executeLocalOperationSync(AppApiRequest request,
			ApiRequestListener requestListener) {
		// Reads the copy getUrl saved under the cache directory plus object key; an empty copy, or
		// one whose status is "error", produces no callback.
		Cache.Result<String> cacheResult = ApiCache.getInstance().getFromDisk(
				GlobalUtils.getCacheDirectory() + request.getObjectKey());
		String stringResult = cacheResult.getData();
		if (!StringUtils.isEmptyString(stringResult)) {
			AppApiResponse result = parseInputStream(
					IOUtils.toInputStream(stringResult), request);
			if (result != null && !"error".equals(result.getStatus())) {
				requestListener.onSuccess(result, request, "");
			}
		}
	}

	private static AppApiResponse parseInputStream(InputStream inputStream,
			AppApiRequest request) {
		AppApiResponse result = null;
		String reqClassName = request.getClass().getSimpleName();
		String packageName = request.getClass().getPackage().getName();
		String respName = reqClassName.replaceAll("Request", "Response");
		String dataRespClassName = packageName + "." + respName;
		// Any failure, including an unknown response class, returns null; the finally block closes
		// the stream on every path.
		try {
			String strRes = IOUtils.toString(inputStream);
			Class<AppApiResponse> forName = (Class<AppApiResponse>) Class
					.forName(dataRespClassName);
			Gson gson = new Gson();
			result = gson.fromJson(strRes, forName);
		} catch (Exception e) {
			return result;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			IOUtils.closeQuietly(inputStream);
		}
		return result;
	}
}
