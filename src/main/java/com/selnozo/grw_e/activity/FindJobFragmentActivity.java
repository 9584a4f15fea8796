/*
 * Shows a filterable, paged list of job postings below a rotating banner of recommended jobs,
 * inside a fragment whose host must be MainBrowserActivity. onCreateView builds the title bar,
 * three drop-down filter tabs (job type, location, benefits) and a pull-to-refresh list, then
 * calls loadData(1). Each filter change stores its ids in the fragment's query fields and reloads
 * page 1. loadData sends both the job query and the banner request, and both controllers answer
 * through onAPIDataSuccess or onAPIDataFailure, which branch on the request tag.
 */
package com.selnozo.grw_e.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.BarberGalleryAdapter;
import com.selnozo.grw_e.adapter.JobAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppCity;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.mode.AppProvince;
import com.selnozo.grw_e.mode.AppRecommendJobInfo;
import com.selnozo.grw_e.mode.AppResume;
import com.selnozo.grw_e.mode.AppSkill;
import com.selnozo.grw_e.mode.AppSkillItem;
import com.selnozo.grw_e.service.AppHomeCtr;
import com.selnozo.grw_e.service.AppJobCtr;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.BarberGallery;
import com.selnozo.grw_e.views.ExpandTabView.CityTabView;
import com.selnozo.grw_e.views.ExpandTabView.ExpandTabView;
import com.selnozo.grw_e.views.ExpandTabView.FuliView;
import com.selnozo.grw_e.views.ExpandTabView.SkillTabView;
import com.selnozo.grw_e.views.dialog.LoadingDialog;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshBase;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FindJobFragmentActivity extends BaseFragmentActivity {

	/**
	 * Serves as the listener for both controllers, for the title and resume-prompt buttons, and
	 * for taps on list items.
	 */
	public static class FindJobFragment extends BaseFragment implements ActivityListener, View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

		private List<AppCategory> fulis;
		private View view;

		AppJobCtr jobCtr;
		private AppHomeCtr homeCtr;
		CityTabView cityTabView;
		SkillTabView posTabView;
		private ExpandTabView expandTabView;
		List<Boolean> fuliFlags;
		FuliView fuliView;
		
		private View perfectLl;
		private BarberGallery headerGallery;
		private ArrayList<View> views;
		private LinearLayout indicatorLL;
		/**
		 * Index of the highlighted banner dot; changePointView reads it as the previous dot and
		 * then overwrites it.
		 */
		private int positon = 0;
		
		private View emptyView;
		private PullToRefreshListView pullRefreshListView;
		private View loadingView;
		private JobAdapter jobAdapter;

		// 本地参数
		private String cityId = "";
		/**
		 * Comma-joined TypeS codes of the checked benefits, rebuilt on each onFuliRefresh.
		 */
		private String typeS = "";
		private String salary = "";
		private String postype = "";// 职位求职标识
		/**
		 * Child job-type id; postype holds the id of its group.
		 */
		private String postype1 = "";
		private String keyword = "";
		/**
		 * Page asked for by the last loadData; the failure handler uses it to tell a failed first
		 * page from a failed later page.
		 */
		private int currentPage;
		private Dialog dialog;
		
		MainBrowserActivity context;
		

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The cast throws if the fragment is hosted by any other activity.
			context = (MainBrowserActivity) getActivity();
			view = LayoutInflater.from(context).inflate(R.layout.find_job_fragment_layout, container, false);
			// Both controllers report back to this fragment, so they must exist before loadData
			// runs at the end of this method.
			jobCtr = new AppJobCtr(this);
			homeCtr = new AppHomeCtr(this);
			initDialog();
			initTitle();
			// initView must run before initVaule and initListener, because it creates the three
			// tab views that they register and wire.
			initView();
			initVaule();
			initListener();
			loadData(1);
			return view;
		}
		
		@Override
		public void initDialog() {
			dialog = LoadingDialog.createLoadingDialog(context);
			// Cancelling only closes the dialog; it does not stop a pending request.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					arg0.dismiss();
				}
			});
		}
		
		private void initTitle() {
			view.findViewById(R.id.titleLeftTvId).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.titleNameTvId)).setText(R.string.title_work);
			TextView titleRightTv = (TextView)view.findViewById(R.id.titleRigthTvId);
			titleRightTv.setOnClickListener(this);
			// The right title item shows a search icon and opens job search in onClick.
			titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.app_search, 0);
		}

		private void initView() {
			headerGallery = (BarberGallery)view.findViewById(R.id.headerGallery2);
			perfectLl = view.findViewById(R.id.perfectLlId);
			view.findViewById(R.id.perfectBtnId).setOnClickListener(this);
			expandTabView = (ExpandTabView)view.findViewById(R.id.expandtabViewId);
			cityTabView = new CityTabView(context, getProvinceInfo());
			posTabView = new SkillTabView(context, getPosInfo());
			
			// One false flag per benefit, index-aligned with fulis; if the cache has no benefits,
			// the flag list stays empty.
			fuliFlags = new ArrayList<Boolean>();
			fulis = MemoryCache.getInstance().getFuli();
			if (fulis != null) {
				for (int i = 0; i < fulis.size(); i++) {
					fuliFlags.add(i, false);
				}
			}
			fuliView = new FuliView(context, fulis, fuliFlags);
			
			pullRefreshListView = (PullToRefreshListView)view.findViewById(R.id.listLvId);
			pullRefreshListView.setOnItemClickListener(this);
			pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// A header pull reloads page 1; a footer pull asks for the page after the
					// controller's own currentPage, not this fragment's field.
					if (refreshView.isHeaderShown()) {
						loadData(1);
					}
					else {
						loadData(jobCtr.currentPage + 1);
					}
				}
			});

			emptyView = view.findViewById(R.id.listEmptyLLId);
			((TextView)emptyView.findViewById(R.id.list_empty_text)).setText("暂无合适工作信息");
			loadingView = view.findViewById(R.id.listLoadingLLId);
			
			// The adapter starts with no list; onAPIDataSuccess fills it when the job response
			// arrives.
			jobAdapter = new JobAdapter(context, null);
			pullRefreshListView.setAdapter(jobAdapter);
			// The loading view stays up until the first job response or failure switches the
			// state.
			setViewState(0);
			
		}
		
		/**
		 * Builds the banner gallery and one indicator dot per recommended job; a null or empty
		 * list leaves the banner as it was.
		 */
		private void initActivity(final List<AppRecommendJobInfo> list) {
			if (list == null || list.size() == 0) {
				return;
			}
			headerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Gallery positions can run past the list size, so they wrap; with 3 banners,
					// position 7 lights dot 1.
					int index = position % list.size();
					changePointView(index);
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
          	});
			
			headerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					AppRecommendJobInfo recommendJobInfo = (AppRecommendJobInfo) parent.getItemAtPosition(position);
					// Needs at least two type entries; their values go to entryWorkerDetail in the
					// same order as pos_id and com_id in onItemClick.
					if (recommendJobInfo.type == null || recommendJobInfo.type.size() < 2) {
						return;
					}
					IntentUtils.entryWorkerDetail(context, recommendJobInfo.type.get(0).value, recommendJobInfo.type.get(1).value);
				}
          	});
      		
			indicatorLL = (LinearLayout)view.findViewById(R.id.indicatorLLId);
			// Banners are requested again on every loadData, so old dots are cleared first to
			// avoid duplicates.
			indicatorLL.removeAllViews();
      		float density = GlobalUtils.getDensity(context);

      		for (int i = 0; i < list.size(); i++) {
      			View indicatorView = new ImageView(context);
      			LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      			// density is truncated before the multiply, so a density of 1.5 gives a 10-pixel
      			// left margin.
      			indicatorParams.setMargins((int)density * 10, 0, 0, 0);
      			indicatorView.setLayoutParams(indicatorParams);
      			// The first dot starts highlighted.
      			if (i == 0) {
      				indicatorView.setBackgroundResource(R.drawable.indicator_point_pressed);
      			}
      			else {
      				indicatorView.setBackgroundResource(R.drawable.indicator_point_normal);
      			}
      			indicatorLL.addView(indicatorView);
      		}
			
      		BarberGalleryAdapter imageAdapter = new BarberGalleryAdapter(context, list, headerGallery);
      		headerGallery.setAdapter(imageAdapter);
		}
		
		/**
		 * Returns without change when either index has no dot, for example before any banner has
		 * loaded.
		 */
		final void changePointView(int cur) {
			View lastView = indicatorLL.getChildAt(positon);
			View curView = indicatorLL.getChildAt(cur);
			
			if (lastView == null || curView == null) {
				return;
			}
			
			ImageView imageLastView = (ImageView)lastView;
			ImageView imageCurView = (ImageView)curView;
			imageLastView.setBackgroundResource(R.drawable.indicator_point_normal);
			imageCurView.setBackgroundResource(R.drawable.indicator_point_pressed);
			positon = cur;
		}
		
		private void initVaule() {
			views = new ArrayList<View>();
			// The order here must match the labels below, because getPositon maps a filter view to
			// its tab title by index: 0 job type, 1 location, 2 benefits.
			views.add(posTabView);
			views.add(cityTabView);
			views.add(fuliView);
			
			ArrayList<String> mTextArray = new ArrayList<String>();
			mTextArray.add("工种");
			mTextArray.add("地点");
			mTextArray.add("福利");
			expandTabView.setValue(mTextArray, views);
		}

		private void initListener() {
			cityTabView.setOnSelectListener(new CityTabView.OnSelectListener() {
				@Override
				public void getValue(AppCategory groupCategory, AppCategory childCategory) {
					onCityRefresh(cityTabView, childCategory);
				}
			});

			posTabView.setOnSelectListener(new SkillTabView.OnSelectListener() {
				@Override
				public void getValue(AppCategory groupCategory, AppCategory childCategory) {
					onPosRefresh(posTabView, groupCategory, childCategory);
				}
			});

			fuliView.setOnSelectListener(new FuliView.OnSelectListener() {
				@Override
				public void getValue(List<Boolean> flags) {
					// Takes the flag list handed back by FuliView before onFuliRefresh reads it.
					fuliFlags = flags;
					onFuliRefresh(fuliView);
				}
			});
		}
		
		/**
		 * Shows the resume prompt only to registered users whose resume is missing or lacks an
		 * expected position or workplace; guests never see it. It runs on every commonLoadData.
		 */
		private void refreshPerfectView() {
			if (perfectLl == null) {
				return;
			}
			AppResume resume = MemoryCache.getInstance().getResumeInfo();
			if (MemoryCache.getInstance().isRegisterUser()) {
				if (resume == null || StringUtils.isEmptyString(resume.resume_expected_position) || StringUtils.isEmptyString(resume.resume_expected_workplace)) {
	          		perfectLl.setVisibility(View.VISIBLE);
	          	}
	          	else {
	          		perfectLl.setVisibility(View.GONE);
	          	}
			}
			else {
				perfectLl.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Gives the province named "全部" a single "全部" city with an empty id, so picking it resets
		 * cityId to empty; a null list is returned as is.
		 */
		private List<AppProvince> getProvinceInfo() {
			List<AppProvince> provinces = MemoryCache.getInstance().getProvinceInfo();
			if (provinces == null) {
				return provinces;
			}
			for (AppProvince province : provinces) {
				if ("全部".equals(province.Province)) {
					List<AppCity> cities = new ArrayList<AppCity>();
					cities.add(new AppCity("", "全部"));
					province.City = cities;
				}
			}
			return provinces;
		}
		
		private List<AppSkill> getPosInfo() {
			List<AppSkill> skills = MemoryCache.getInstance().getPosInfo(true);
			if (skills == null) {
				return null;
			}
			// Puts a "全部" group with one "全部" item, both with empty ids, at the top, so choosing
			// it clears postype and postype1.
			AppSkill skill = new AppSkill("", "全部");
			List<AppSkillItem> items = new ArrayList<AppSkillItem>();
			items.add(new AppSkillItem("", "全部"));
			skill.pos_t = items;
			skills.add(0, skill);
			return skills;
		}
		
		/**
		 * Closes the drop-down and updates the tab title first, then stores the filter, shows the
		 * dialog and reloads page 1.
		 */
		final void onCityRefresh(View view, AppCategory category) {
			onRefresh(view, category.ItemName);
			cityId = category.id;
			dialog.show();
			loadData(1);
		}
		
		final void onPosRefresh(View view, AppCategory groupCategory, AppCategory childCategory) {
			onRefresh(view, childCategory.ItemName);
			this.postype = groupCategory.id;
			this.postype1 = childCategory.id;
			dialog.show();
			loadData(1);
		}
		
		/**
		 * Joins checked codes with commas and checked names with spaces; with flags [true, false,
		 * true] and codes a, b, c, typeS becomes "a,c". With nothing checked, typeS is empty and
		 * the tab title goes back to "福利". Unlike the other filters, this one shows no dialog.
		 */
		final void onFuliRefresh(View view) {
			StringBuffer buffer = new StringBuffer();
			StringBuffer typeBuffer = new StringBuffer();
			boolean select = false;
			for (int i = 0; i < fulis.size(); i++) {
				if (fuliFlags.get(i)) {
					if (!select) {
						typeBuffer.append(fulis.get(i).TypeS);
						buffer.append(fulis.get(i).ItemName);
						select = true;
					}
					else {
						typeBuffer.append(",").append(fulis.get(i).TypeS);
						buffer.append(" ").append(fulis.get(i).ItemName);	
					}
				}
			}
			this.typeS = typeBuffer.toString();
			if (StringUtils.isEmptyString(buffer.toString())) {
				onRefresh(view, "福利");
			}
			else {
				onRefresh(view, buffer.toString());
			}
			loadData(1);
		}
		
		private void onRefresh(View view, String showText) {
			expandTabView.onPressBack();
			int position = getPositon(view);
			// Sets the title only for one of the three tab views, and only when the text has
			// changed.
			if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
				expandTabView.setTitle(showText, position);
			}
		}
		
		private int getPositon(View tView) {
			for (int i = 0; i < views.size(); i++) {
				// Matches by reference, not equals, and returns -1 for a view that is not a tab.
				if (views.get(i) == tView) {
					return i;
				}
			}
			return -1;
		}
		
		final void loadData(int page) {
			currentPage = page;
			commonLoadData();
			// The banner is fetched again even when only the next page is loaded.
			homeCtr.sendRecommendJobInfo();
		}
		
		@Override
		public void commonLoadData() {
			refreshPerfectView();
			// Sends the filter fields as they stand, so each filter must be stored before this
			// call.
			jobCtr.sendGetAllJobInfo(cityId, typeS, salary, postype, postype1, keyword, currentPage);
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.perfectBtnId:
				if (!IntentUtils.isNeedLogin(context)) {
					IntentUtils.entryMyResume(context);
	            }
				break;
			case R.id.titleRigthTvId:
				IntentUtils.entryJobSearch(context);
				break;
			case R.id.titleLeftTvId:
				context.finish();
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onAPIDataSuccess(String requestTag) {
			// A banner response rebuilds the gallery; a job response replaces the adapter's list
			// with jobCtr.jobs and shows the list.
			if (StringUtils.isEqual(requestTag, "kAppRecommendJobInfoRequestTag")) {
				initActivity(homeCtr.banners);
			}
			else if (StringUtils.isEqual(requestTag, "kAppAllJobRequestTag")) {
				jobAdapter.setList(jobCtr.jobs);
				jobAdapter.notifyDataSetChanged();
				setViewState(2);
				setXListViewState();
			}
			// Runs for any tag, so whichever response arrives first closes the dialog.
			dialog.dismiss();
		}
		
		@Override
		public void onAPIDataFailure(String error, String requestTag) {
			if (StringUtils.isEqual(requestTag, "kAppAllJobRequestTag")) {
				// A failed first page shows the empty view; a failed later page keeps the list
				// that is already shown.
				setViewState(currentPage == 1 ? 1 : 2);
				setXListViewState();
			}
			dialog.dismiss();
		}
		
		private void setXListViewState() {
			// The footer pull is on only while the controller reports more pages;
			// onRefreshComplete ends the pull spinner either way.
			pullRefreshListView.setMode(jobCtr.hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
			pullRefreshListView.onRefreshComplete();
		}
		
		// state = 0加载中，1无网络或没有工作数据，2正常。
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
			default:
				break;
			}
		}
		
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("FindJobFragmentActivity");
		}
		
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("FindJobFragmentActivity");
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each row's job supplies the position id and company id for the detail screen.
			AppJob item = (AppJob) parent.getItemAtPosition(position);
			IntentUtils.entryWorkerDetail(context, item.pos_id, item.com_id);
		}
    }
}
