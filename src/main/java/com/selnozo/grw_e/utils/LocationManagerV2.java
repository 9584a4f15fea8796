/*
 * Wraps one Baidu LocationClient in a lazily created singleton that runs one location request at a
 * time and retries failures on a shared Timer. requestLocation queues a listener and starts the
 * client when idle. MyLocationListenner routes each result into handleLocation. handleLocation
 * stops the client, counts failures in the static count, schedules or cancels retries, then
 * notifies and clears the queued listeners.
 */
package com.selnozo.grw_e.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selnozo.grw_e.listener.OnLocationFinished;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定位管理器
 */
public class LocationManagerV2 {
	/**
	 * Consecutive-failure counter shared by the whole class; 1 means no failure is pending.
	 * Retried requests pass it as their count argument, so it also picks the location priority.
	 */
	private static int count = 1;
	private static Timer timer = null;
	private static TimerTask timerTask;

	public interface OnLocateFinishedListener {
		void onLocateFinished(BDLocation location);
	}

	private static LocationManagerV2 sInstance = null;
	private boolean mIsRequesting = false;
	private final ArrayList<OnLocateFinishedListener> mListeners = new ArrayList<OnLocateFinishedListener>();

	private LocationClient mLocClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();

	public synchronized static LocationManagerV2 getInstance() {
		if (sInstance == null) {
			sInstance = new LocationManagerV2();
		}
		if (timer == null) {
			timer = new Timer();
		}

		return sInstance;
	}

	private LocationManagerV2() {
		mLocClient = new LocationClient(GlobalUtils.getApplicationContext()); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener); // 注册监听函数
	}

	/**
	 * The count argument shadows the static field: 1 or 2 gives setLocationOption(1), 3 and up
	 * gives setLocationOption(2). A call made while a request is running only adds the listener,
	 * which then gets that request's result.
	 */
	public synchronized void requestLocation(OnLocateFinishedListener listener, int count) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
		if (!mIsRequesting && mLocClient != null) {
			mLocClient.start();// 开始定位
			mIsRequesting = true;

			if(count <= 2)
				setLocationOption(1);
			else
				setLocationOption(2);

			mLocClient.requestLocation();
		}
	}

	private synchronized void handleLocation(BDLocation location) {
		mIsRequesting = false;
		// 停止定位
		mLocClient.stop();
		// A null location, or a coordinate equal to Double.MIN_VALUE, is a failure. Trace: at
		// count 1 a retry runs now and every 5000 ms, and count becomes 2. Failures at 2, 3 and 4
		// only increment it. The task reads count when it runs, not when it is created.
		if (location == null || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
			if(count >= 5 || count == 1) {
				timerTask = new TimerTask() {
					@Override
					public void run() {
						requestLocation(new OnLocationFinished(), count);
					}
				};

				if (count == 5) {
					// The fifth failure ends the retries; count++ below starts the next round at 1.
					closeTask();
					count = 0;
				} else {
					timer.schedule(timerTask, 0, 5000);
				}
			}

			count++;
		} else {
			closeTask();
		}
		// Listeners are called on failure too, possibly with null. Each is called once, since the
		// list is emptied afterwards.
		for (OnLocateFinishedListener listener : mListeners) {
			listener.onLocateFinished(location);
		}
		mListeners.clear();
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// An exception from handleLocation is swallowed and resets the retry state instead.
			try {
				handleLocation(location);
			}
			catch (Exception e) {
				closeTask();
			}
			
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			try {
				handleLocation(poiLocation);
			}
			catch (Exception e) {
				closeTask();
			}
		}
	}

	private void setLocationOption(int type) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(3000);
		// Type 1 sets priority 2 and any other type sets priority 1; what these values mean is
		// defined by the location library.
		if (type == 1) {
			option.setPriority(2);
		} else {
			option.setPriority(1); // 设置定位优先级
		}
		option.setPoiNumber(10);
		option.disableCache(false);
		mLocClient.setLocOption(option);
	}

	/** 关闭定时任务 */
	public void closeTask() {
		count = 1;

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask = null;
		}
	}

	/**
	 * 当前定位状态
	 * @return
	 */
	public boolean isRequesting() {
		return mIsRequesting;
	}
}
