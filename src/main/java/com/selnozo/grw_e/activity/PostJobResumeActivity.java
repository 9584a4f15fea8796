/*
 * Lists the company's posted jobs with pull-to-refresh paging, a review-state filter and per-row
 * actions. AppCompanyCtr is given this activity as its ActivityListener; the two callbacks branch
 * on the request tag and read the controller's posJobs, currentPage and hasMore. Row actions reach
 * ConfrimSelectScrollListener, which stores the target job and action type in fields so the
 * success callback can update that row. onCreate sends no request; onResume reloads page 1 every
 * time the screen comes back.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.PosJobAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.listener.SelectTypeScrollListener;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.mode.AppPosJob;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.SpannableStringUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.SortPopupWindow;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshBase;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PostJobResumeActivity extends BaseActivity implements
		ActivityListener, View.OnClickListener {

	private AppCompanyCtr companyCtr;
	private TextView posCountTv, posStateTv;
	private PullToRefreshListView pullRefreshListView;
	private PosJobAdapter posJobAdapter;
	private View loadingView, emptyView;
	private List<AppPosJob> posJobs;
	/**
	 * Filter sent with each list request: empty for filter type 0, otherwise the type as text,
	 * e.g. 2 becomes "2".
	 */
	private String selecType = "";
	/**
	 * Last row action type; 2 deletes, and on success 0 and 1 are written into the job's
	 * pos_check_type.
	 */
	private int type;
	/**
	 * Row the last action targets, read back when the operate or delete response arrives.
	 */
	private AppPosJob job;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_pos_job_layout);

		companyCtr = new AppCompanyCtr(this);

		initTitle();
		initView();
	}

	private void initTitle() {
		posCountTv = (TextView) findViewById(R.id.posCountTvId);
		posStateTv = (TextView) findViewById(R.id.posStateTvId);
		posStateTv.setOnClickListener(this);

		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		((TextView) findViewById(R.id.titleNameTvId))
				.setText(R.string.title_pos_job);

		TextView titleRightTv = (TextView) findViewById(R.id.titleRigthTvId);
		titleRightTv.setVisibility(View.VISIBLE);
		titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.title_edit, 0);
		titleRightTv.setOnClickListener(this);
	}

	private void initView() {
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listLvId);
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The header shows on a pull from the top, which reloads page 1; a pull from the
				// end asks for the page after currentPage, e.g. 4 when page 3 is loaded.
				if (refreshView.isHeaderShown()) {
					loadData(1);
				} else {
					loadData(companyCtr.currentPage + 1);
				}
			}
		});

		emptyView = findViewById(R.id.listEmptyLLId);
		((TextView) emptyView.findViewById(R.id.list_empty_text))
				.setText("暂时没有发布岗位");
		loadingView = findViewById(R.id.listLoadingLLId);

		// The adapter starts with a null list and receives rows through setList on the first list
		// success.
		posJobAdapter = new PosJobAdapter(this, null,
				new ConfrimSelectScrollListener());
		pullRefreshListView.setAdapter(posJobAdapter);

		pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AppPosJob job = (AppPosJob) parent.getItemAtPosition(position);
				IntentUtils.entryWorkerDetail(PostJobResumeActivity.this,
						job.pos_id, job.com_id);
			}
		});

		// The loading view stays up until the first response, whose request is sent from onResume.
		setViewState(0);
	}

	private void loadData(int currentPage) {
		companyCtr.sendGetMyPostRequest(currentPage, selecType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.posStateTvId:
			new SortPopupWindow(this, posStateTv, new JobStateSelectScrollListener(), getJobState(), 3, true)
					.showAsDropDown();
			break;
		case R.id.titleRigthTvId:
			IntentUtils.entryPostJob(this);
			break;
		case R.id.titleLeftTvId:
			finish();
			break;
		}
	}

	private List<AppPopup> getJobState() {
		List<AppPopup> popups = new ArrayList<AppPopup>();
		popups.add(new AppPopup("全部", "0"));
		popups.add(new AppPopup("审核中", "1"));
		popups.add(new AppPopup("通过", "2"));
		popups.add(new AppPopup("未通过", "3"));

		return popups;
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppMyPostRequestTag")) {
			// posJobs and the adapter are both set from the same controller field, so a row
			// position from the adapter indexes posJobs; with 5 jobs the label reads 全部岗位：5 个, the
			// number and suffix in blue.
			posJobs = companyCtr.posJobs;
			posCountTv.setText(blueSpannableString("全部岗位：", posJobs.size(),
					" 个"));
			posJobAdapter.setList(companyCtr.posJobs);
			posJobAdapter.notifyDataSetChanged();

			setViewState(2);
			setXListViewState();

		} else if (StringUtils.isEqual(requestTag, "kAppOperatePostRequestTag")) {
			// Types 0 and 1 write their own value into the stored job; other types leave it, and
			// the list is redrawn either way.
			if (type == 0) {
				job.pos_check_type = "0";
			} else if (type == 1) {
				job.pos_check_type = "1";
			}

			posJobAdapter.notifyDataSetChanged();

		} else if (StringUtils.isEqual(requestTag, "kAppDeletePostRequestTag")) {
			// The contains check makes a delete response for a job no longer in the list change
			// nothing.
			if (posJobs.contains(job)) {
				posJobs.remove(job);
				posJobAdapter.notifyDataSetChanged();
				posCountTv.setText(blueSpannableString("全部岗位：",
						posJobs.size(), " 个"));
			}
		}

		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// && binds before ||, so the test is: no rows, or page 1 with an empty error; e.g. 10 rows
		// with a failure on page 2 keeps the list visible.
		if (StringUtils.isEqual(requestTag, "kAppMyPostRequestTag")) {
			// A failed list load shows the empty view when no rows show or page 1 came back empty.
			// A failed delete only dismisses the dialog, with no toast.
			setViewState(posJobAdapter.getCount() == 0
					|| companyCtr.currentPage == 1 && StringUtils.isEmptyString(error) ? 1 : 2);
			setXListViewState();

		} else if (StringUtils.isEqual(requestTag, "kAppOperatePostRequestTag")) {
			// Shows the server's message when there is one, else a generic retry toast.
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("操作失败，请重试!");
			}
		}

		dialog.dismiss();
	}

	private void setXListViewState() {
		// hasMore allows pulling from both ends; without it only from the top, so no further page
		// can be requested. onRefreshComplete stops the indicator after success or failure.
		pullRefreshListView.setMode(companyCtr.hasMore ? PullToRefreshBase.Mode.BOTH
				: PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshListView.onRefreshComplete();
	}

	/**
	 * 0 shows loading, 1 the empty view, 2 the list; each hides the other two, and other values
	 * change nothing.
	 */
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

	/**
	 * Builds a label from three parts: the first in black, the number and suffix in app blue, all
	 * at scale 1.0.
	 */
	public SpannableStringBuilder blueSpannableString(String oneValue,
			int twoValue, String threeValue) {
		SpannableStringUtils.SpanText oneText = new SpannableStringUtils.SpanText(oneValue,
				GlobalUtils.getColorById(R.color.black), 1.0F);
		SpannableStringUtils.SpanText twoText = new SpannableStringUtils.SpanText(
				String.valueOf(twoValue),
				GlobalUtils.getColorById(R.color.app_blue), 1.0F);
		SpannableStringUtils.SpanText threeText = new SpannableStringUtils.SpanText(threeValue,
				GlobalUtils.getColorById(R.color.app_blue), 1.0F);

		return SpannableStringUtils
				.makeSpannableString(oneText, twoText, threeText);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PosJobResumeActivity"); // 统计页面
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PosJobResumeActivity"); // 统计页面
		MobclickAgent.onResume(this);
		// Reloads page 1 on every resume with the current filter, which also makes the first load.
		loadData(1);
	}

	/**
	 * Handles a row action; the position indexes posJobs, so a list response must have arrived
	 * first.
	 */
	class ConfrimSelectScrollListener implements SelectTypeScrollListener {
		@Override
		public void selectType(int position, int type) {
			dialog.show();

			PostJobResumeActivity.this.type = type;
			job = posJobs.get(position);

			dialog.show();

			// Type 2 sends a delete; any other type is sent as an operation with the type
			// unchanged.
			if (type == 2) {
				companyCtr.sendDeletePosRequest(job.pos_id);
			} else {
				companyCtr.sendOperatePosRequest(job.pos_id, type);
			}
		}
	}

	/**
	 * Applies the chosen review-state filter and restarts from page 1.
	 */
	class JobStateSelectScrollListener implements SelectScrollListener {
		@Override
		public void selectType(int type) {
			if (type == 0) {
				selecType = "";
			} else {
				selecType = String.valueOf(type);
			}
			
			loadData(1);
		}
	}
}
