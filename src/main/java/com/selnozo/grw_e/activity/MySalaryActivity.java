/*
 * Shows salary figures on two pages of a WorkerTabPagerView, each page being the view of its own
 * WorkerSalaryView. initView builds both salary views and must run before initPagerView, which
 * puts their views into the pager list, registers a listener that loads data for the selected
 * page, and then loads the first page. onResume and onPause report the page to Umeng analytics.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.views.TabPageView.WorkerTabPagerView;
import com.selnozo.grw_e.views.custorm.WorkerSalaryView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MySalaryActivity extends BaseActivity implements View.OnClickListener {

	private View History_Month;
	private TabHost mTabHost;

	private WorkerSalaryView mSalaryView;// 当月工资
	private WorkerSalaryView mSalaryView_h;// 历史工资

	/**
	 * Selected page index; it is still 0 when initPagerView calls setCurrentItem, and the pager
	 * listener updates it on each selection.
	 */
	private int currIndex;

	public static TextView tv_com_name;

	private ListView list_salarys;//历史工资

	private RelativeLayout Salary_history, reline_monthly_wages;// 一个是历史工资，一个是当月工资

	private WorkerTabPagerView tabPagerView;
	private List<View> tabPagerList;
	private View month;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.me_salary_layout);

		initTitle();
		initView();

		initPagerView();

	}

	private void initTitle() {
		setTitle(R.string.me_salary);
	}

	public void initView() {
		mSalaryView = new WorkerSalaryView(this, dialog);
		mSalaryView_h = new WorkerSalaryView(this, dialog);
		month = mSalaryView.getView();
		History_Month = mSalaryView_h.getView();

		tv_com_name = (TextView) findViewById(R.id.tv_com_name);

	}

	private void initPagerView() {
		tabPagerView = (WorkerTabPagerView) findViewById(R.id.workerTabId);
		tabPagerList = new ArrayList<View>();

		String[] tabNameList = new String[] { "当月工资", "历史工资" };
		// List order sets the page mapping: page 0 holds mSalaryView_h's view and page 1 holds
		// mSalaryView's, which the listener below follows.
		tabPagerList.add(History_Month);
		tabPagerList.add(month);
		
		tabPagerView.initTabPagerView(MySalaryActivity.this, tabNameList,
				tabPagerList);

		tabPagerView
				.setTabPagerViewLinstener(new WorkerTabPagerView.TabPagerViewLinstener() {
					@Override
					public void setOnPagerSelect(int position) {
						currIndex = position;
						(position == 0 ? mSalaryView_h : mSalaryView).loadData();
					}
		});
		
		tabPagerView.setCurrentItem(currIndex);
		// Loads page 0's data directly, since currIndex is 0 at this point.
		mSalaryView_h.loadData();
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPageEnd("MySalaryActivity"); // 统计页面
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onPageStart("MySalaryActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backIvId:
			// Only the back control's id is handled; other ids do nothing.
			finish();
			break;
		}
	}

}
