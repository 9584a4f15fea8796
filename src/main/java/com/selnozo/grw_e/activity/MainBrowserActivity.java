package com.selnozo.grw_e.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.OnLocationFinished;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppConfigInfoCtr;
import com.selnozo.grw_e.utils.AppUtils;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.LocationManagerV2;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面：首页、找工作、求职、我的 四个标签。
 * A company login gets its posted jobs in the second tab and the company centre in the last one;
 * everybody else gets the job list and the worker's "me" page. Only the shown tab's fragment is
 * attached, so a tab builds its view again each time it is shown.
 */
public class MainBrowserActivity extends BaseFragmentActivity implements ActivityListener, View.OnClickListener {

	private static final int TAB_HOME = 0;
	private static final int TAB_ME = 3;

	private static final int[] TAB_VIEW_IDS = { R.id.tabHome, R.id.tabFindWork, R.id.tabJobWanted, R.id.tabMe };

	/**
	 * Every fragment class a tab can hold, home excepted; all of them are built again when the
	 * login changes.
	 */
	private static final Class<?>[] MEMBER_TAB_CLASSES = {
			FindJobFragmentActivity.FindJobFragment.class,
			PostJobResumeFragmentActivity.PostJobResumeFragment.class,
			JobWantedFragmentActivity.JobWantedFragment.class,
			WorkerFragmentActivity.WorkerFragment.class,
			CompanyFragmentActivity.CompanyFragment.class };

	private Class<?>[] tabClasses;
	private int[] tabNames;
	private int[] tabNormalIcons;
	private int[] tabPressedIcons;

	private int currentTab = -1;
	/** The tab asked for by the start intent, shown once the home view exists. */
	private int startTab = -1;
	/** The tab to open after a login started by a tap on it. */
	private int loginTabIndex = -1;
	/** The member type the tabs were built for: "" without login, else AppUser.type. */
	private String tabMemberType;

	private AppConfigInfoCtr configInfoCtr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_main_tabhost);

		for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
			View tabView = findViewById(TAB_VIEW_IDS[i]);
			tabView.setTag(i);
			tabView.setOnClickListener(this);
		}
		// The home tab is built first whatever tab the intent asks for: its city text is read by
		// the banner request of the job list and by the today's-job pages.
		refreshTabView(TAB_HOME);
		startTab = getIntent().getIntExtra(Const.INTENT_TAG_MAIN_BROWSER_TAB, Const.MAIN_TAB_INDEX_HAIR_STYLE);

		// 基础数据（省市、工种、行业、规模、工作状态、福利），列表筛选和各选择框都从缓存读取
		configInfoCtr = new AppConfigInfoCtr(this);
		configInfoCtr.sendProvinceCityRequest();
		configInfoCtr.sendGetPosRequest();
		configInfoCtr.sendGetindustryRequest();
		configInfoCtr.sendGetComScaleRequest();
		configInfoCtr.sendGetWorkStatusRequest();
		configInfoCtr.sendGetFuliRequest();
		// 定位，结果存入 SharedPreferences（定位城市、路线起点）
		LocationManagerV2.getInstance().requestLocation(new OnLocationFinished(), 1);

		showPushDialog(getIntent());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The home fragment's view is built in super.onStart, so the asked tab can open now.
		if (startTab > TAB_HOME) {
			openTab(startTab);
		}
		startTab = -1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A login or logout made on another screen changes which tabs fit.
		if (!StringUtils.isEqual(getMemberType(), tabMemberType)) {
			refreshTabView(currentTab);
		}
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			AppUtils.exitApp(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of activities started by a fragment are routed to it by the super call.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Const.FLAG_LOGIN_STATE) {
			if (resultCode == Activity.RESULT_OK) {
				refreshTabView(loginTabIndex >= 0 ? loginTabIndex : currentTab);
			}
			loginTabIndex = -1;
		}
	}

	@Override
	public void onClick(View v) {
		openTab((Integer) v.getTag());
	}

	/**
	 * Builds the tabs again for the current login (the second and the last tab depend on it) and
	 * shows the tab at index. The home tab is kept.
	 */
	public void refreshTabView(int index) {
		boolean company = MemoryCache.getInstance().isRegisterCompany();
		tabMemberType = getMemberType();
		tabClasses = new Class<?>[] {
				HomeFragmentActivity.HomeFragment.class,
				company ? PostJobResumeFragmentActivity.PostJobResumeFragment.class : FindJobFragmentActivity.FindJobFragment.class,
				JobWantedFragmentActivity.JobWantedFragment.class,
				company ? CompanyFragmentActivity.CompanyFragment.class : WorkerFragmentActivity.WorkerFragment.class };
		tabNames = new int[] { R.string.title_home, company ? R.string.title_pos_job : R.string.title_work,
				R.string.title_job_wanted, company ? R.string.title_company : R.string.title_me };
		tabNormalIcons = new int[] { R.drawable.tab_main_normal, R.drawable.tab_find_job_normal,
				R.drawable.tab_jobwant_normal, company ? R.drawable.tab_me_company_normal : R.drawable.tab_me_work_normal };
		tabPressedIcons = new int[] { R.drawable.tab_main_pressed, R.drawable.tab_find_job_pressed,
				R.drawable.tab_jobwant_pressed, company ? R.drawable.tab_me_company_pressed : R.drawable.tab_work_me_pressed };

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (Class<?> tabClass : MEMBER_TAB_CLASSES) {
			Fragment fragment = fm.findFragmentByTag(tabClass.getName());
			if (fragment != null) {
				ft.remove(fragment);
			}
		}
		ft.commit();
		fm.executePendingTransactions();

		currentTab = -1;
		// Without a login the "me" tab has nothing to show.
		if (index == TAB_ME && !MemoryCache.getInstance().isRegisterUser()) {
			index = TAB_HOME;
		}
		showTab(index);
	}

	/**
	 * A tap on a tab. The "me" tab asks for a login first; the login result opens it.
	 */
	private void openTab(int index) {
		if (index == TAB_ME && IntentUtils.isNeedLogin(this)) {
			loginTabIndex = TAB_ME;
			return;
		}
		showTab(index);
	}

	private void showTab(int index) {
		if (index == currentTab) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < tabClasses.length; i++) {
			String tag = tabClasses[i].getName();
			Fragment fragment = fm.findFragmentByTag(tag);
			if (i == index) {
				if (fragment == null) {
					ft.add(R.id.realtabcontent, Fragment.instantiate(this, tag), tag);
				} else if (fragment.isDetached()) {
					ft.attach(fragment);
				}
			} else if (fragment != null && !fragment.isDetached()) {
				ft.detach(fragment);
			}
		}
		ft.commit();
		fm.executePendingTransactions();
		currentTab = index;
		refreshTabIndicator();
	}

	private void refreshTabIndicator() {
		for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
			View tabView = findViewById(TAB_VIEW_IDS[i]);
			ImageView iconIv = (ImageView) tabView.findViewById(R.id.mmdTabIvId);
			TextView nameTv = (TextView) tabView.findViewById(R.id.mmdTabTvId);
			nameTv.setText(tabNames[i]);
			if (i == currentTab) {
				iconIv.setImageResource(tabPressedIcons[i]);
				nameTv.setTextColor(GlobalUtils.getColorById(R.color.app_tab_pressed));
			} else {
				iconIv.setImageResource(tabNormalIcons[i]);
				nameTv.setTextColor(GlobalUtils.getColorById(R.color.font_gray));
			}
		}
	}

	private String getMemberType() {
		AppUser user = MemoryCache.getInstance().getCurrentMember();
		return user == null ? "" : user.type;
	}

	/**
	 * Opened from a push (MyReceiver passes the push extras): the interview invitation dialog,
	 * whose button leads to my interviews.
	 */
	private void showPushDialog(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null || !(bundle.containsKey(JPushInterface.EXTRA_MESSAGE)
				|| bundle.containsKey(JPushInterface.EXTRA_NOTIFICATION_ID))) {
			return;
		}
		LoadingDialog.creatSalaryDialog(this);
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		if (!StringUtils.isEmptyString(message)) {
			LoadingDialog.tv_com.setText(message + "诚邀您面试！");
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// AppConfigInfoCtr keeps the lists in MemoryCache; the pages read them when they are built.
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
	}

}
