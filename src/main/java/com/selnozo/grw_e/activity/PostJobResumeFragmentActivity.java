/*
 * Embeds the posted-jobs list as a fragment of MainBrowserActivity, following the same request and
 * callback flow as PostJobResumeActivity. The fragment creates its AppCompanyCtr with itself as
 * listener, builds the title and list in onCreateView and requests page 1 there, so the list loads
 * once per view creation rather than on each resume. Paging happens both by pulling from the end
 * and automatically when the last row becomes visible. Row actions and the state filter go through
 * the two inner listeners, which store the target job and type in fields for the callbacks.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Only hosts the nested fragment and declares no members of its own.
 */
public class PostJobResumeFragmentActivity extends BaseFragmentActivity {
	public static class PostJobResumeFragment extends BaseFragment implements
			ActivityListener, View.OnClickListener {

		AppCompanyCtr companyCtr;
		/**
		 * Host activity; onCreateView casts getActivity() to it, which throws ClassCastException
		 * under any other host.
		 */
		private MainBrowserActivity context;
		private View view;

		private TextView posCountTv, posStateTv;
		private PullToRefreshListView pullRefreshListView;
		private PosJobAdapter posJobAdapter;
		private View loadingView, emptyView;
		private List<AppPosJob> posJobs;
		private String selecType = "";
		private int type;
		private AppPosJob job;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);

			context = (MainBrowserActivity) getActivity();
			view = LayoutInflater.from(context).inflate(
					R.layout.me_pos_job_layout, container, false);

			companyCtr = new AppCompanyCtr(this);

			initTitle();
			initView();

			// The only initial load; onResume here reports analytics but sends no request.
			loadData(1);

			return view;
		}

		private void initTitle() {
			// The back control is hidden, and no click listener is set on it.
			view.findViewById(R.id.titleLeftTvId).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.titleNameTvId))
					.setText(R.string.title_pos_job);

			TextView titleRightTv = (TextView) view
					.findViewById(R.id.titleRigthTvId);
			titleRightTv.setVisibility(View.VISIBLE);
			titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.title_edit, 0);
			titleRightTv.setOnClickListener(this);
		}

		private void initView() {
			posCountTv = (TextView) view.findViewById(R.id.posCountTvId);
			posStateTv = (TextView) view.findViewById(R.id.posStateTvId);
			posStateTv.setOnClickListener(this);

			pullRefreshListView = (PullToRefreshListView) view
					.findViewById(R.id.listLvId);

			pullRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// A pull from the top reloads page 1; a pull from the end asks for
							// the next page, as the last-item listener below does.
							loadData(refreshView.isHeaderShown() ? 1 : companyCtr.currentPage + 1);
						}
					});
			// Asks for the next page as soon as the last row shows, but only while hasMore is
			// true; e.g. with page 2 loaded it requests page 3.
			pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					if(companyCtr.hasMore){
						loadData(companyCtr.currentPage + 1);
					}
				}
			});

			emptyView = view.findViewById(R.id.listEmptyLLId);
			((TextView) emptyView.findViewById(R.id.list_empty_text))
					.setText("暂时没有发布岗位");
			loadingView = view.findViewById(R.id.listLoadingLLId);

			// Built with a null list that the first list success fills; no item-click handler is
			// set here.
			posJobAdapter = new PosJobAdapter(context, null,
					new ConfrimSelectScrollListener());
			pullRefreshListView.setAdapter(posJobAdapter);

			setViewState(0);
		}

		/**
		 * Sends the page number with the current selecType filter; callers pass 1 to start over.
		 */
		final void loadData(int currentPage) {
			companyCtr.sendGetMyPostRequest(currentPage, selecType);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.posStateTvId:
				new SortPopupWindow(context, posStateTv,
						new JobStateSelectScrollListener(), getJobState(), 3,
						true).showAsDropDown();
				break;
			case R.id.titleRigthTvId:
				IntentUtils.entryPostJob(context);
				break;
			case R.id.titleLeftTvId:
				context.finish();
				break;
			}
		}

		private List<AppPopup> getJobState() {
			List<AppPopup> popups = new ArrayList<AppPopup>();
			// Filter entries; the filter listener maps type 0 to no filter and any other type to
			// its decimal text.
			popups.add(new AppPopup("全部", "0"));
			popups.add(new AppPopup("审核中", "1"));
			popups.add(new AppPopup("通过", "2"));
			popups.add(new AppPopup("未通过", "3"));

			return popups;
		}

		@Override
		public void onAPIDataSuccess(String requestTag) {
			if (StringUtils
					.isEqual(requestTag, "kAppMyPostRequestTag")) {
				// Sets the count label from the new list's size; e.g. 3 jobs give 全部岗位：3 个.
				posJobs = companyCtr.posJobs;
				posCountTv.setText(blueSpannableString("全部岗位：",
						posJobs.size(), " 个"));
				posJobAdapter.setList(companyCtr.posJobs);
				posJobAdapter.notifyDataSetChanged();

				setViewState(2);
				setXListViewState();

			} else if (StringUtils.isEqual(requestTag,
					"kAppOperatePostRequestTag")) {
				// Only action types 0 and 1 change the stored job's check type, each to its own
				// digit.
				if (type == 0) {
					job.pos_check_type = "0";
				} else if (type == 1) {
					job.pos_check_type = "1";
				}

				posJobAdapter.notifyDataSetChanged();

			} else if (StringUtils.isEqual(requestTag,
					"kAppDeletePostRequestTag")) {
				// Removes the stored job only if the list still holds it, then redraws and
				// recounts.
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
			// With && binding before ||, an empty adapter always gives the empty view, and so does
			// a failure on page 1 with no message; e.g. 8 rows with a failure on page 3 stay
			// visible.
			if (StringUtils.isEqual(requestTag,
					"kAppMyPostRequestTag")) {
				// A failed list load shows the empty view when no rows show or page 1 came back
				// empty. A failed delete only dismisses the dialog.
				setViewState(posJobAdapter.getCount() == 0
						|| companyCtr.currentPage == 1 && StringUtils.isEmptyString(error) ? 1 : 2);
				setXListViewState();

			} else if (StringUtils.isEqual(requestTag,
					"kAppOperatePostRequestTag")) {
				// Prefers the server's text; an empty error falls back to a fixed retry message.
				if (!StringUtils.isEmptyString(error)) {
					CustormToast.showToast(error);
				} else {
					CustormToast.showToast("操作失败，请重试!");
				}
			}

			dialog.dismiss();
		}

		private void setXListViewState() {
			// Pull from the end is enabled only while hasMore is true; the refresh indicator is
			// stopped after every list response.
			pullRefreshListView
					.setMode(companyCtr.hasMore ? PullToRefreshBase.Mode.BOTH
							: PullToRefreshBase.Mode.PULL_FROM_START);
			pullRefreshListView.onRefreshComplete();
		}

		/**
		 * Shows exactly one of loading (0), empty (1) or list (2); other values leave the views
		 * unchanged.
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
		 * Three-part label: black lead text, then the number and suffix in app blue, at scale 1.0.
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
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("PostJobResumeFragmentActivity"); // 统计页面
			// Analytics calls take the host activity, not the fragment.
			MobclickAgent.onPause(context);
		}

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("PostJobResumeFragmentActivity"); // 统计页面
			MobclickAgent.onResume(context);
		}
		
		/**
		 * Row action: remembers the job at position and the type, then deletes for type 2 or sends
		 * an operation for any other type; posJobs must already be set by a list success.
		 */
		class ConfrimSelectScrollListener implements SelectTypeScrollListener {
			@Override
			public void selectType(int position, int type) {
				dialog.show();

				PostJobResumeFragment.this.type = type;
				job = posJobs.get(position);

				dialog.show();

				if (type == 2) {
					companyCtr.sendDeletePosRequest(job.pos_id);
				} else {
					companyCtr.sendOperatePosRequest(job.pos_id, type);
				}
			}
		}

		/**
		 * Sets the filter from the chosen type and reloads from page 1.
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
}
