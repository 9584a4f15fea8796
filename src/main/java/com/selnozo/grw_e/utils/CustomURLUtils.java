package com.selnozo.grw_e.utils;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class CustomURLUtils {
    public static final String kMMDUrlPrefix = "ydf://";
    public static final String kHTTPUrlPrefix = "http://";
    public static final String kMMDHairStyleURL = "mmd://hairstyle/";
    public static final String kMMDWeixinURL = "mmd://weixin/";


    /**
     * Cuts off as many leading characters as param_name has, without checking that the text
     * actually matches. Example: ("url=abc", "url=") gives "abc", while ("url=", "url=") returns
     * null because the lengths are equal.
     */
    private static String getParamsFromUrl(String url, String param_name) {
        if (!StringUtils.isEmptyString(url) && !StringUtils.isEmptyString(param_name)
                && url.length() > param_name.length()) {
            return url.substring(param_name.length());
        } else {
            return null;
        }
    }

    /**
     * 处理事件传递
     * @param context 当前上下文
     * @param url  路径
     * @param type 标记
     */
    public static void goToFinanceURL(Context context, String url, int type) {
        if (!StringUtils.isEmptyString(url)) {
            GlobalUtils.isAppRunning(context);
            if (!kMMDUrlPrefix.equals(url)) {
                if (url.startsWith(kMMDUrlPrefix)) {
                    url = url.replace(kMMDUrlPrefix, kHTTPUrlPrefix);
                }
                URL newUrl = null;
                try {
                    newUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                String host = newUrl.getHost();
                String query = newUrl.getQuery();
                String params = null;
                // Any other host falls through and nothing is started.
                if ("ydf_web".equals(host)) {
                    // If the query does not start with "url=", params stays null and entryWebView
                    // starts nothing.
                    params = getUrlFromUrl(query);
                    IntentUtils.entryWebView(context, null, params, type);
                } else if ("sys_web".equals(host)) {
                    params = getUrlFromUrl(query);
                    IntentUtils.entryExternalBrowser(context, params, type);
                } else if ("activity".equals(host)) {
                    goActivity(query, context, type);
                }
            }
        }
    }

    private static String getUrlFromUrl(String query) {
        String url = null;
        if (!StringUtils.isEmptyString(query)) {
            if (query.startsWith("url=")) {
                String encodedUrl = getParamsFromUrl(query, "url=");
                if (!StringUtils.isEmptyString(encodedUrl)) {
                    // Decodes percent escapes and turns '+' into a space, using the platform
                    // default charset.
                    url = URLDecoder.decode(encodedUrl);
                }
            }
        }
        return url;
    }

    private static void goActivity(String query, Context context, int type) {
        String title = "活动";
        String url = null;
        if (StringUtils.isEmptyString(query)) {
            return;
        }
        // Parameters are split on '&'; if several start with "url=", the last one wins, and
        // "image=" values are ignored.
        String[] memArr = query.split("&");
        for(int i=0; i<memArr.length; i++){
            if(memArr[i].startsWith("url=")) {
                url = getUrlFromUrl(memArr[i]);
            } else if (memArr[i].startsWith("image=")) {

            }
        }
        // Runs even when no url was found; entryWebView then starts nothing because the url is
        // empty.
        IntentUtils.entryWebView(context, title, url, type);
    }

}
