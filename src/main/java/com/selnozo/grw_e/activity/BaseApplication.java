/*
 * Runs once per process at startup. It hands the application context to the global helper and the
 * toast utility, gives the image loader its default configuration, and starts the push SDK with
 * debug logging on.
 */
package com.selnozo.grw_e.activity;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseApplication extends Application {

    @SuppressWarnings("unused")
    private static final String TAG = "BaseApplication";
    static BaseApplication mDemoApp;

    @Override
    public void onCreate() {
    	super.onCreate();
    	GlobalUtils.init(this);
    	CustormToast.init(this);
        // Must be initialised here before any screen calls displayImage on it.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        //打开debug模式
        JPushInterface.setDebugMode(true); 
        //初使化SDK
        JPushInterface.init(this);       
    }
}
