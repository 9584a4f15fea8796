/*
 * Sends requests to the worker service, whose replies wrap a JSON object in an XML string element.
 * getUrl builds a query string from the request, optionally replays a disk-cached result first,
 * then fetches, unwraps and parses the reply. postUrl sends form params and parses the reply the
 * same way, without caching. The reply's "isSuccess" field picks the branch: "true" parses its
 * "Value" object into the response class named by swapping "Request" for "Response" in the
 * request's class name, and "false" forwards "Message" to onFailure.
 */
package com.selnozo.grw_e.utils.net;

import android.util.Log;

import com.selnozo.grw_e.listener.ApiRequestListener;
import com.selnozo.grw_e.utils.ApiURLMaps;
import com.selnozo.grw_e.utils.GlobalUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

public class WorkerConnectionUtil {

	// XML wrapper around the JSON payload returned by the service
	private static final String HEAD_STR = "<string xmlns=\"http://app-vendor.example/App\">";
	/**
	 * A body is unwrapped only if it contains HEAD_STR and ends with HEAD_END. Any other body is
	 * only logged, and the listener hears nothing.
	 */
	private static final String HEAD_END = "</string>";

	public static void getUrl(final AppApiRequest request,
			final ApiRequestListener requestListener, final boolean cacheEnabled) {
		final String respName = request.getClass().getSimpleName()
				.replaceAll("Request", "Response");
		String urlPath = ApiURLMaps.getWorkRelativeURLPath(respName);
		try {
			urlPath += "?"
					+ GlobalUtils.joinArgs(GlobalUtils.objToHashAysnc(request));
		} catch (IllegalArgumentException e1) {
			// If the request's fields cannot be turned into a query string, the call ends here
			// with no request sent and no listener callback.
			e1.printStackTrace();
			return;
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return;
		}

		// No hash is added to this query. The cached copy is replayed synchronously on the
		// caller's thread, so the listener may get onSuccess twice, first with an empty raw
		// string.
		if (cacheEnabled) {
			executeLocalOperationSync(request, requestListener);
		}

		DebugLog.d("url", urlPath);
		HttpUtil.get(urlPath, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

				String datas = new String(bytes);
				if (!StringUtils.isEmptyString(datas)
						&& datas.contains(HEAD_STR) && datas.endsWith(HEAD_END)) {

					// The payload runs from just after the first HEAD_STR to just before the
					// closing HEAD_END: HEAD_STR + {"isSuccess":"true"} + HEAD_END yields
					// {"isSuccess":"true"}, and any text before HEAD_STR is dropped.
					datas = datas.substring(datas.indexOf(HEAD_STR)
							+ HEAD_STR.length(),
							datas.length() - HEAD_END.length());
					try {
						JSONObject jsonObject = new JSONObject(datas);
						// A missing "isSuccess" throws JSONException, reported as a failure. Any
						// value other than "true" or "false" ends without a callback.
						String isSuccess = jsonObject.getString("isSuccess");
						if ("true".equals(isSuccess)) {

							if (jsonObject.has("Value")) {

								// If "Value" is not an object this throws JSONException, which is
								// reported as a parse failure. Only this inner object is parsed
								// and cached, and that is the form the cache reader expects.
								String json = jsonObject.getJSONObject("Value").toString();
								String packageName = request.getClass().getPackage().getName();
								String dataRespClassName = packageName + "." + respName;

								Class<AppApiResponse> forName = (Class<AppApiResponse>) Class
										.forName(dataRespClassName);
								Gson gson = new Gson();
								AppApiResponse result = gson.fromJson(json, forName);

								// 将数据先存储到SD卡
								if (cacheEnabled) {
									// Cached before the status check; the cache reader ignores a
									// copy whose status is "error".
									ApiCache.getInstance().putOnDisk(
											GlobalUtils.getCacheDirectory() + request.getObjectKey(), json);
								}

								if (result != null && !"error".equals(result.getStatus())) {
									// The raw string handed on is the full body, wrapper included.
									requestListener.onSuccess(result, request, new String(bytes));
								} else {
									requestListener.onFailure(result == null ? "json解析失败."
											: result.getMessage(), request);
								}
							} else {
								// A successful reply with no "Value" still counts as success, with
								// a null result and a fixed message in place of the raw string.
								requestListener.onSuccess(null, request, "成功");
							}

						} else if ("false".equals(isSuccess)) {
							// A "false" reply must carry "Message", or getString throws and no
							// message of its own is passed on.
							String message = jsonObject.getString("Message");
							requestListener.onFailure(message, request);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						requestListener.onFailure("json解析失败.", request);
					} catch (Exception e) {
						// Other exceptions, such as a missing response class or a Gson syntax
						// error, are only logged, and the listener gets no callback.
						Log.e("error", e == null ? "空指针" : "异常：" + e.getMessage());
					}
				} else {
					DebugLog.d("url", "datas=--------->" + new String(bytes));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				DebugLog.d("url", "网络可能出问题，请重试!");
				requestListener.onFailure("网络可能出问题，请重试!", request);
			}
		});
	}

	public static void postUrl(final AppApiRequest request,
			final ApiRequestListener requestListener, RequestParams params) {
		final String respName = request.getClass().getSimpleName()
				.replaceAll("Request", "Response");
		// Posts use neither a hash nor the cache; params are sent as the caller built them.
		String url = ApiURLMaps.getWorkRelativeURLPath(respName);
		DebugLog.d("url", url);
		HttpUtil.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

				String datas = new String(bytes);
				if (!StringUtils.isEmptyString(datas)
						&& datas.contains(HEAD_STR) && datas.endsWith(HEAD_END)) {

					datas = datas.substring(datas.indexOf(HEAD_STR)
							+ HEAD_STR.length(),
							datas.length() - HEAD_END.length());
					try {
						JSONObject jsonObject = new JSONObject(datas);
						// As in getUrl, a missing "isSuccess" ends in the parse-failure report,
						// and a value other than "true" or "false" produces no callback.
						String isSuccess = jsonObject.getString("isSuccess");
						if ("true".equals(isSuccess)) {

							if (jsonObject.has("Value")) {

								String json = jsonObject.getJSONObject("Value").toString();
								String packageName = request.getClass().getPackage().getName();
								String dataRespClassName = packageName + "." + respName;

								Class<AppApiResponse> forName = (Class<AppApiResponse>) Class
										.forName(dataRespClassName);
								Gson gson = new Gson();
								AppApiResponse result = gson.fromJson(json, forName);

								if (result != null && !"error".equals(result.getStatus())) {
									requestListener.onSuccess(result, request, new String(bytes));
								} else {
									requestListener.onFailure(result == null ? "json解析失败."
											: result.getMessage(), request);
								}

							} else {
								// A successful reply without "Value" is passed on with a null
								// result and a fixed message as the raw string.
								requestListener.onSuccess(null, request, "成功");
							}

						} else if ("false".equals(isSuccess)) {
							String message = jsonObject.getString("Message");
							requestListener.onFailure(message, request);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						requestListener.onFailure("json解析失败.", request);
					} catch (Exception e) {
						// A missing response class or a Gson syntax error lands here and is only
						// logged, with no callback.
						Log.e("error", e == null ? "空指针" : "异常：" + e.getMessage());
					}
				} else {
					DebugLog.d("url", "datas=--------->" + new String(bytes));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				requestListener.onFailure("网络可能出问题，请重试!", request);
			}

		});
	}

	/**
	 * 执行缓存操作
	 */
	private static void executeLocalOperationSync(AppApiRequest request,
			ApiRequestListener requestListener) {
		// Reads the "Value" JSON that getUrl saved under the cache directory plus object key; an
		// empty copy, or one with status "error", gives no callback.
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
		// Returns null on any failure, such as an unknown response class, and closes the stream on
		// every path.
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
