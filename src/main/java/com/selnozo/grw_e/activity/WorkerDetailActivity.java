/*
 * Shows one job in two tabs, job details and company details, with sharing from the title bar and,
 * for non-company users, a bottom bar to apply, open the online résumé screen or call. The
 * position and company ids arrive as the POS_ID and COM_ID intent extras and are passed to
 * JobInfoView and CompanyInfoView, whose views fill the two tab pages. Company details load only
 * when their tab is first selected. The apply request goes through AppJobCtr, and its result comes
 * back through onAPIDataSuccess or onAPIDataFailure, which close the dialog opened before sending.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.service.AppJobCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.OnekeyPopupWindow;
import com.selnozo.grw_e.views.TabPageView.WorkerTabPagerView;
import com.selnozo.grw_e.views.custorm.CompanyInfoView;
import com.selnozo.grw_e.views.custorm.JobInfoView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位以及公司的详情
 * 
 */

public class WorkerDetailActivity extends BaseActivity implements
		View.OnClickListener, ActivityListener {

	private WorkerTabPagerView tabPagerView;
	private List<View> tabPagerList;
	private View jobDetailView;
	private View companyDetailView;
	private JobInfoView jobView;
	private CompanyInfoView companyView;
	private View workLL;
	/**
	 * Index of the selected tab; it starts at 0, so the job tab opens first.
	 */
	private int currIndex;

	private String posId;
	private String comId;
	/**
	 * Guards the company-data load so it runs at most once, on the first selection of tab 1.
	 */
	private boolean isLoad = false;

	private AppJobCtr jobCtr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worker_detail_layout);
		posId = getIntent().getStringExtra("POS_ID");
		comId = getIntent().getStringExtra("COM_ID");
		jobCtr = new AppJobCtr(this);
		initTitle();
		// initView must run before initPagerView, which puts the views built there into the pager.
		initView();
		initPagerView();
	}

	private void initTitle() {
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		((TextView) findViewById(R.id.titleNameTvId))
				.setText(R.string.title_work);
		TextView titleRightTv = (TextView) findViewById(R.id.titleRigthTvId);
		titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.title_share, 0);
		titleRightTv.setOnClickListener(this);
	}

	private void initView() {
		jobView = new JobInfoView(this,dialog, posId);
		companyView = new CompanyInfoView(this, dialog , comId);
		jobDetailView = jobView.getView();
		companyDetailView = companyView.getView();

		// 未注册用户打开页面时弹出泡泡
		if (!MemoryCache.getInstance().isRegisterUser()) {
			// The popup targets tabPagerView, which initPagerView assigns; the one-second delay
			// runs after onCreate has finished.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					OnekeyPopupWindow.getInstance().startDialog(
							WorkerDetailActivity.this, tabPagerView, dialog);
				}
			}, 1000);
		}
		// 底部操作栏
		workLL = findViewById(R.id.workLLId);
		findViewById(R.id.jobApplayTvId).setOnClickListener(this);
		findViewById(R.id.jobPublishTvId).setOnClickListener(this);
		findViewById(R.id.jobPhoneTvId).setOnClickListener(this);
	}

	private void initPagerView() {
		tabPagerView = (WorkerTabPagerView) findViewById(R.id.workerTabId);
		tabPagerList = new ArrayList<View>();
		String[] tabNameList = new String[] { "职位详情", "公司详情" };

		tabPagerList.add(jobDetailView);
		tabPagerList.add(companyDetailView);

		tabPagerView.initTabPagerView(this, tabNameList, tabPagerList);
		tabPagerView.setTabPagerViewLinstener(new WorkerTabPagerView.TabPagerViewLinstener() {

			@Override
			public void setOnPagerSelect(int page) {
				currIndex = page;
				// Page 1 is the company tab, the second view added to the list above.
				if (page == 1) {
					if (!isLoad) {
						isLoad = true;
						companyView.loadData();
					}
				}
			}
		});
		tabPagerView.setCurrentItem(currIndex);
	}

	/**
	 * 判断是否是公司，来判断是否显示底部操作的view
	 */
	private void refreshView() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Company accounts get no bottom bar and a pager that fills the screen; others get the bar
		// and a 50 dp bottom margin, e.g. 100 px at density 2.0, so the pager ends above the bar.
		if (MemoryCache.getInstance().isRegisterCompany()) {// 如果是公司不显示底部的view
			params.setMargins(0, 0, 0, 0);
			tabPagerView.setLayoutParams(params);
			workLL.setVisibility(View.GONE);
		} else {
			workLL.setVisibility(View.VISIBLE);
			int margin = (int) (GlobalUtils.getDensity(this) * 50);
			params.setMargins(0, 0, 0, margin);
			tabPagerView.setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleRigthTvId:// 职位分享
			showShare();
			break;
		case R.id.titleLeftTvId:// 返回到上级页面
			finish();
			break;
		case R.id.jobPublishTvId:// 职位申请
			// Proceeds only when no login is needed and the job has loaded; the dialog shown here
			// is closed by the API callbacks.
			if (!IntentUtils.isNeedLogin(this)) {
				if (jobView.job != null) {
					dialog.show();
					jobCtr.sendApplyFaceRequest(jobView.job.pos_id);
				}
			}
			break;
		case R.id.jobApplayTvId:// 在线简历
			if (!IntentUtils.isNeedLogin(this)) {
				if (jobView.job != null) {
					IntentUtils.entryPublishOnline(this, jobView.job);
				}
			}
			break;
		case R.id.jobPhoneTvId:// 拨打电话
			GlobalUtils.phoneDialog("4001234567", this);
			break;
		default:
			break;
		}
	}

	private void showShare() {
		AppJob job = jobView.job;
		// Sharing does nothing until both the job and the company info have loaded, since the text
		// uses fields from each.
		if (jobDetailView == null || job == null || companyView == null
				|| companyView.companyInfo == null) {
			return;
		}
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.logo, getString(R.string.app_name));// 通知栏中的标题和logo
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(job.FxUrl);
		// Joins company name, position name, salary and company property type, e.g. company A,
		// position cook, salary 5000 gives A招聘cook薪资5000 followed by the property type.
		oks.setText(job.com_name + "招聘" + job.pos_name + "薪资" + job.pos_salary
				+ companyView.companyInfo.com_property_type);
		oks.setImageUrl(job.FxIcon);
		oks.setUrl(job.FxUrl);
		oks.setComment(job.com_name + "招聘" + job.pos_name + "薪资"
				+ job.pos_salary + companyView.companyInfo.com_property_type);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(job.FxUrl);
		oks.show(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WorkerDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WorkerDetailActivity");
		MobclickAgent.onResume(this);
		// Runs on each resume, so a change of account type while this screen is in the background
		// updates the bottom bar.
		refreshView();
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag,
				"kAppApplyFaceRequestTag")) {
			CustormToast.showToast("职位申请成功");
			dialog.dismiss();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag,
				"kAppApplyFaceRequestTag")) {
			// Shows the server's message when there is one, otherwise a default retry message; the
			// dialog closes in both cases.
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("职位申请失败，请重试!");
			}

			dialog.dismiss();
		}
	}
}
