/*
 * Shows the splash screen with the app's version name, starts an update check and, after a 1500 ms
 * delay, opens either the main screen or, on the first launch, a six-page full-screen guide.
 * onCreate starts the version request, fills the version label and posts the delayed message. When
 * that message arrives, the handler picks a branch from the first-entry flag in shared
 * preferences. Leaving the guide by its last-page button or by cancelling sets that flag, and only
 * the button also reports channel and version. The version-check reply arrives through
 * onAPIDataSuccess and is kept in latestVersion.
 */
package com.selnozo.grw_e.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.GuideAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppVersion;
import com.selnozo.grw_e.service.AppConfigInfoCtr;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.SharedPreferencesUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次启动app是分页面引导，再次启动时，直接显示主界面
 * 
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity implements ActivityListener {

	/**
	 * Created in initHandler before the delayed message is posted; onDestroy removes pending
	 * messages from it.
	 */
	private Handler handler;
	private final int ACTION_NEW_ACTIVITY = 0;
	private ImageView splashIv;
	private Context context;

	private AppConfigInfoCtr configInfoCtr;

	String version;
	/**
	 * Set only from a successful version-check reply; stays null until one arrives.
	 */
	public AppVersion latestVersion;
	AppWorkerCtr workerCtr;

	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);

		configInfoCtr = new AppConfigInfoCtr(this);

		configInfoCtr.sendCheckVersionRequest();// 进入，发送app版本检查更新

		splashIv = (ImageView) this.findViewById(R.id.splashIvId);
		// Must be found before getVersion, which writes the version name into it.
		tv_version = (TextView) this.findViewById(R.id.tv_version);
		getVersion();
		context = this;
		init();
		initHandler();
		// initHandler has to run first, since the message is posted on the handler it creates.
		handler.sendEmptyMessageDelayed(ACTION_NEW_ACTIVITY, 1500);

		// Created after the delay is posted; getCount uses it only from the guide button, which
		// cannot appear before that delay ends.
		workerCtr = new AppWorkerCtr(this);
	}

	private void init() {
		ShareSDK.initSDK(this);// 初始化第三方分享的sdk
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd("SplashActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashActivity");
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left by Back during the delay: neither the guide nor the main screen follows.
		handler.removeMessages(ACTION_NEW_ACTIVITY);
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ACTION_NEW_ACTIVITY:
					// The flag is set only when the guide is left, so a launch closed while the
					// guide is open shows it again next time.
					if (SharedPreferencesUtils.isFristEntry()) {
						onCreateGuideDialog();
					} else {
						goMainActivity();
					}
					break;
				}
			}
		};
	}

	private void goMainActivity() {
		IntentUtils.entryMainActivity(context);
		// Finishing the splash keeps Back on the main screen from returning here.
		finish();
	}

	@SuppressLint("InflateParams")
	private void onCreateGuideDialog() {

		final Dialog guideDialog = new Dialog(this, R.style.dialog_fullscreen);
		guideDialog.setContentView(R.layout.main_guide);
		HackyViewPager guidePage = (HackyViewPager) guideDialog
				.findViewById(R.id.guide);
		guideDialog.show();
		List<View> list = new ArrayList<View>();
		// Builds six pages; only the last one, i == 5, shows the button that leaves the guide.
		for (int i = 0; i < 6; i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.main_guide_adapter, null);

			ImageView imageView = (ImageView) view
					.findViewById(R.id.guide_image);

			// Offsets the guide01 resource id by i, so the six pages use the six consecutive ids
			// starting at guide01.
			imageView.setImageResource(R.drawable.guide01 + i);
			if (i == 5) {
				ImageView guideIv = (ImageView) view
						.findViewById(R.id.guide_btn);
				guideIv.setVisibility(View.VISIBLE);
				guideIv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reports channel and version before the flag is set and the main screen
						// opens; leaving by cancel skips this report.
						getCount();
						SharedPreferencesUtils.setFristEntry();
						goMainActivity();
						guideDialog.dismiss();
					}
				});
			}
			list.add(view);
		}

		GuideAdapter adapter = new GuideAdapter(list);
		guidePage.setAdapter(adapter);

		// Cancelling, for example with Back, still marks the guide as seen and opens the main
		// screen.
		guideDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				SharedPreferencesUtils.setFristEntry();
				goMainActivity();
				guideDialog.dismiss();
			}
		});
	}

	/**
	 * 渠道统计
	 */
	public void getCount() {
		ApplicationInfo appInfo = null;
		PackageInfo packInfo = null;

		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			PackageManager packageManager = getPackageManager();
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The channel comes from the application meta-data key platform and the version from
		// versionName; both go to the server through workerCtr.
		String channel = appInfo.metaData.getString("platform");
		version = packInfo.versionName;
		workerCtr.sendAppEdition(channel, version);
	}

	/**
	 * 显示版本号
	 */
	public void getVersion() {
		ApplicationInfo appInfo = null;
		PackageInfo packInfo = null;

		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			PackageManager packageManager = getPackageManager();
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String channel = appInfo.metaData.getString("platform");

		version = packInfo.versionName;
		tv_version.setText(version);
	}

	public String AppEdition(String channel, String version) {
		return version;
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Only the version-check tag is handled; replies with other tags are ignored.
		if (StringUtils.isEqual(requestTag,
				"kAppCheckVersionRequestTag")) {
			// A null version keeps any earlier latestVersion.
			if (configInfoCtr.version != null) {
				this.latestVersion = configInfoCtr.version;
			}
		}
	}

	/**
	 * A failed version check changes nothing here; navigation depends only on the delayed message.
	 */
	@Override
	public void onAPIDataFailure(String error, String requestTag) {

	}
}
