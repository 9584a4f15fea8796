/*
 * Shows a paged, pull-to-refresh list of messages fetched through AppWorkerCtr, and opens a
 * message's detail screen when a row is tapped. onCreate builds the title and the list, shows the
 * loading view and requests page 1. Later pages are requested by pulling from the end, or when the
 * last row becomes visible while the controller reports more. Results come back through the
 * ActivityListener callbacks, filtered by request tag. The adapter is then refilled from the
 * controller's message list, and the pull mode is reset from its hasMore flag.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.MessageAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppPublish;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshBase;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的留言
 * 
 */
public class MyMessageActivity extends BaseActivity implements ActivityListener, View.OnClickListener,AdapterView.OnItemClickListener {
	private PullToRefreshListView pullRefreshListView;
	private View emptyView, loadingView;
	private MessageAdapter messageAdapter;
	/**
	 * Holds the paging state (currentPage, hasMore) and the loaded messages; every load goes
	 * through it, so the activity keeps no page counter of its own.
	 */
	private AppWorkerCtr workerCtr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.divider_list_normal_with_title_layout);
		// Created before initView, because the refresh and last-item listeners read its
		// currentPage and hasMore.
		workerCtr = new AppWorkerCtr(this);
		initTitle();
		initView();
		// The loading view shown by initView stays up until the first callback for this request
		// arrives.
		loadData(1);
	}

	private void initTitle() {
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		((TextView) findViewById(R.id.titleNameTvId)).setText(R.string.title_message);
		findViewById(R.id.titleRigthTvId).setVisibility(View.GONE);
	}

	private void initView() {
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listLvId);
		pullRefreshListView.setOnItemClickListener(this);
		pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// A header pull restarts at page 1; a footer pull asks for the page after
						// the controller's current one, e.g. 3 after page 2.
						loadData(refreshView.isHeaderShown() ? 1 : workerCtr.currentPage + 1);
					}
				});

		pullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Guarded by hasMore, so scrolling to the bottom after the last page sends
						// no further request.
						if (workerCtr.hasMore) {
							loadData(workerCtr.currentPage + 1);
						}
					}
				});

		emptyView = findViewById(R.id.listEmptyLLId);
		TextView tv = (TextView)emptyView.findViewById(R.id.list_empty_text);
		tv.setText("暂未消息");
		loadingView = findViewById(R.id.listLoadingLLId);

		// Starts with no list; onAPIDataSuccess hands it the controller's messages.
		messageAdapter = new MessageAdapter(this, null);
		pullRefreshListView.setAdapter(messageAdapter);
		// State 0 shows only the loading view until the first response.
		setViewState(0);
	}

	private void loadData(int currentPage) {
		workerCtr.sendGetMyMessageRequest(currentPage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeftTvId:
			finish();
			break;
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppMessageRequestTag")) {
			// Hands the adapter the controller's current message list and redraws it.
			messageAdapter.setList(workerCtr.messages);
			messageAdapter.notifyDataSetChanged();
			// Switches to the list even when the returned list is empty; the empty view is only
			// chosen on failure.
			setViewState(2);
			setXListViewState();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppMessageRequestTag")) {
			// A failed request switches to the empty view only while no rows have loaded.
			setViewState(messageAdapter.getCount() == 0 ? 1 : 2);
			setXListViewState();
		}
	}

	private void setXListViewState() {
		// With more pages, both ends can be pulled, and a pull from the end loads the next page;
		// otherwise only pull-to-refresh from the top remains.
		pullRefreshListView.setMode(workerCtr.hasMore ? PullToRefreshBase.Mode.BOTH
				: PullToRefreshBase.Mode.PULL_FROM_START);
		// Needed after every response so the refresh header or footer stops spinning.
		pullRefreshListView.onRefreshComplete();
	}

	/** 0：加载中，1：无数据，2：显示列表 */
	private void setViewState(int state) {
		switch (state) {
		case 0:
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			pullRefreshListView.setVisibility(View.GONE);
			break;

		case 1:
			loadingView.setVisibility(View.GONE);
			pullRefreshListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;

		case 2:
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			pullRefreshListView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end and pause pair with the page start and resume in onResume, so the analytics
		// agent times this screen.
		MobclickAgent.onPageEnd("MyMessageActivity"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyMessageActivity"); 
		MobclickAgent.onResume(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes every row the adapter supplies is an AppPublish.
		AppPublish publish  = (AppPublish)parent.getItemAtPosition(position);
		IntentUtils.entryMessageDetail(this, publish);
	}

}
