package com.selnozo.grw_e.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.BarberGalleryAdapter;
import com.selnozo.grw_e.adapter.FamousCompanyAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectStringScrollListener;
import com.selnozo.grw_e.mode.AppCompanyInfo;
import com.selnozo.grw_e.mode.AppRecommendJobInfo;
import com.selnozo.grw_e.mode.AppType;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.service.AppHomeCtr;
import com.selnozo.grw_e.service.AppJobCtr;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.SelectCityPopupWindow;
import com.selnozo.grw_e.views.BarberGallery;
import com.selnozo.grw_e.views.MyListView;
import com.selnozo.grw_e.views.TabPageView.TodayJobFallView;
import com.selnozo.grw_e.views.TabPageView.TodayJobTabPagerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the home page fragment.
 */
public class HomeFragmentActivity extends BaseFragmentActivity {

	/**
	 * 首页：城市选择、广告、分类、推荐职位、今日招聘（技工/普工/文员）、名企推荐。
	 */
	public static class HomeFragment extends BaseFragment implements ActivityListener,
			View.OnClickListener, SelectStringScrollListener {

		/**
		 * The chosen city ("全国" for all). Recommendation and today's-job requests read its text.
		 */
		public static TextView cityTv;
		/** Cancels the interview notification (MyReceiver.notifactionId). */
		public static NotificationManager manager;
		/** True while the home page is shown. */
		public static boolean isForeground = false;

		private View view;
		private AppHomeCtr homeCtr;
		private AppJobCtr jobCtr;
		private AppCompanyCtr companyCtr;

		private BarberGallery headerGallery;
		private LinearLayout indicatorLL;
		private int indicatorPosition = 0;
		private GridView categoryGv;
		private View leftRecomendLl, rightRecomendLl;
		private TodayJobTabPagerView todayPagerView;
		private List<TodayJobFallView> fallViews;
		private MyListView famousLv;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			view = LayoutInflater.from(getActivity()).inflate(R.layout.main_layout, container, false);
			homeCtr = new AppHomeCtr(this);
			jobCtr = new AppJobCtr(this);
			companyCtr = new AppCompanyCtr(this);
			initTitle();
			initView();

			homeCtr.sendRecommendJobInfo();
			sendTodayJobRequest();
			companyCtr.sendGetFamousCompanyRequest();
			return view;
		}

		private void initTitle() {
			// The city chosen before stays when the page is built again.
			String city = cityTv == null ? "全国" : cityTv.getText().toString();
			cityTv = (TextView) view.findViewById(R.id.titleLeftTvId);
			cityTv.setText(city);
			cityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_city, 0);
			cityTv.setOnClickListener(this);

			((TextView) view.findViewById(R.id.titleNameTvId)).setText(R.string.title_home);

			TextView searchTv = (TextView) view.findViewById(R.id.titleRigthTvId);
			searchTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.app_search, 0);
			searchTv.setOnClickListener(this);
		}

		private void initView() {
			headerGallery = (BarberGallery) view.findViewById(R.id.headerGallery2);
			indicatorLL = (LinearLayout) view.findViewById(R.id.indicatorLLId);
			headerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					AppRecommendJobInfo info = (AppRecommendJobInfo) parent.getItemAtPosition(position);
					// As on the job list's banners: type[0] is the pos_id, type[1] the com_id.
					if (info.type == null || info.type.size() < 2) {
						return;
					}
					IntentUtils.entryWorkerDetail(getActivity(), info.type.get(0).value, info.type.get(1).value);
				}
			});

			categoryGv = (GridView) view.findViewById(R.id.categoryGvId);
			categoryGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					entryRecommend((AppRecommendJobInfo) parent.getItemAtPosition(position));
				}
			});

			leftRecomendLl = view.findViewById(R.id.leftRecomendLlId);
			rightRecomendLl = view.findViewById(R.id.rightRecomendLlId);
			leftRecomendLl.setOnClickListener(this);
			rightRecomendLl.setOnClickListener(this);

			// One page per job type of AppJobCtr: 1 技工, 2 普工, 3 文员. The pages show the
			// controller's lists, which each reply refills in place.
			todayPagerView = (TodayJobTabPagerView) view.findViewById(R.id.recommendTabId);
			fallViews = new ArrayList<TodayJobFallView>();
			fallViews.add(new TodayJobFallView(getActivity(), jobCtr.skilledJobs, jobCtr));
			fallViews.add(new TodayJobFallView(getActivity(), jobCtr.generalJobs, jobCtr));
			fallViews.add(new TodayJobFallView(getActivity(), jobCtr.clerkJobs, jobCtr));
			List<View> pages = new ArrayList<View>();
			for (TodayJobFallView fallView : fallViews) {
				pages.add(fallView.getView());
			}
			todayPagerView.initTabPagerView(getActivity(), new String[] { "技工", "普工", "文员" }, pages);

			famousLv = (MyListView) view.findViewById(R.id.famousLvId);
			// Inside the page's scroll view the list is measured at its full height.
			famousLv.setGun(true);
			famousLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					AppCompanyInfo info = (AppCompanyInfo) parent.getItemAtPosition(position);
					IntentUtils.entryWorkerDetail(getActivity(), info.pos_id, info.com_id);
				}
			});
		}

		/**
		 * Asks for the first page of today's jobs of the shown city; the "more" footer of the pages
		 * goes on from page 2 (the counter it shares).
		 */
		private void sendTodayJobRequest() {
			TodayJobFallView.nextPage = 2;
			jobCtr.sendGetTodayFindJobInfo(cityTv.getText().toString(), "1");
		}

		/**
		 * A category or recommendation: with a pos_id and a com_id it opens that job, otherwise
		 * the job list filtered by its workplace, keyword and TypeS entries.
		 */
		private void entryRecommend(AppRecommendJobInfo info) {
			String posId = null;
			String comId = null;
			String workplace = "";
			String keyword = "";
			String typeS = "";
			if (info.type != null) {
				for (AppType type : info.type) {
					if ("pos_id".equals(type.type)) {
						posId = type.value;
					} else if ("com_id".equals(type.type)) {
						comId = type.value;
					} else if ("workplace".equals(type.type)) {
						workplace = type.value;
					} else if ("keyword".equals(type.type)) {
						keyword = type.value;
					} else if ("TypeS".equals(type.type)) {
						typeS = type.value;
					}
				}
			}
			if (posId != null && comId != null) {
				IntentUtils.entryWorkerDetail(getActivity(), posId, comId);
			} else {
				IntentUtils.entryFindJob(getActivity(), workplace, keyword, typeS, info.Stitle);
			}
		}

		/**
		 * The banners (Site 1) in the gallery, one dot per banner.
		 */
		private void refreshBannerView() {
			final List<AppRecommendJobInfo> banners = homeCtr.banners;
			if (banners == null || banners.size() == 0) {
				return;
			}
			indicatorLL.removeAllViews();
			int margin = (int) (10 * GlobalUtils.getDensity(getActivity()));
			for (int i = 0; i < banners.size(); i++) {
				ImageView indicatorView = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(margin, 0, 0, 0);
				indicatorView.setLayoutParams(params);
				indicatorView.setBackgroundResource(i == 0 ? R.drawable.indicator_point_pressed : R.drawable.indicator_point_normal);
				indicatorLL.addView(indicatorView);
			}
			indicatorPosition = 0;
			headerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					// The gallery never ends, so its position wraps onto the dots.
					int index = position % banners.size();
					View lastView = indicatorLL.getChildAt(indicatorPosition);
					View curView = indicatorLL.getChildAt(index);
					if (lastView != null && curView != null) {
						lastView.setBackgroundResource(R.drawable.indicator_point_normal);
						curView.setBackgroundResource(R.drawable.indicator_point_pressed);
						indicatorPosition = index;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			headerGallery.setAdapter(new BarberGalleryAdapter(getActivity(), banners, headerGallery));
		}

		private void refreshCategoryView() {
			List<AppRecommendJobInfo> categorys = homeCtr.catetorys;
			if (categorys == null || categorys.size() == 0) {
				categoryGv.setVisibility(View.GONE);
				return;
			}
			categoryGv.setVisibility(View.VISIBLE);
			categoryGv.setAdapter(new CategoryGridAdapter(categorys));
			// A grid inside a scroll view shows one row unless it is given the height of all rows.
			int rows = (categorys.size() + 3) / 4;
			categoryGv.getLayoutParams().height = (int) (rows * 88 * GlobalUtils.getDensity(getActivity()));
			categoryGv.requestLayout();
		}

		private void refreshRecommendView() {
			List<AppRecommendJobInfo> recommends = homeCtr.recommends;
			int count = recommends == null ? 0 : recommends.size();
			setRecommendView(leftRecomendLl, count > 0 ? recommends.get(0) : null,
					R.id.leftIvId, R.id.leftTitleTvId, R.id.leftContentTvId);
			setRecommendView(rightRecomendLl, count > 1 ? recommends.get(1) : null,
					R.id.rightIvId, R.id.rightTitleTvId, R.id.rightContentTvId);
		}

		private void setRecommendView(View recommendLl, AppRecommendJobInfo info, int imageId,
				int titleId, int contentId) {
			if (info == null) {
				recommendLl.setVisibility(View.INVISIBLE);
				return;
			}
			recommendLl.setVisibility(View.VISIBLE);
			recommendLl.setTag(info);
			ImageLoader.getInstance().displayImage(GlobalUtils.getSystemImage(info.img),
					(ImageView) recommendLl.findViewById(imageId), GlobalUtils.getDisplayImageOptions());
			((TextView) recommendLl.findViewById(titleId)).setText(info.Stitle);
			((TextView) recommendLl.findViewById(contentId)).setText(info.Mtitle);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.titleLeftTvId:
				// Without the province list (not loaded yet) the picker cannot be built.
				if (MemoryCache.getInstance().getProvinceInfo() != null
						&& MemoryCache.getInstance().getProvinceInfo().size() > 0) {
					new SelectCityPopupWindow(getActivity(), cityTv, this,
							MemoryCache.getInstance().getProvinceInfo(), homeCtr).showAsDropDown();
				}
				break;
			case R.id.titleRigthTvId:
				IntentUtils.entryJobSearch(getActivity());
				break;
			case R.id.leftRecomendLlId:
			case R.id.rightRecomendLlId:
				entryRecommend((AppRecommendJobInfo) v.getTag());
				break;
			default:
				break;
			}
		}

		/**
		 * A city picked in SelectCityPopupWindow, which sets cityTv only after this call: the new
		 * city is set here first, and the city's pages load from page 1.
		 */
		@Override
		public void selectType(String city) {
			cityTv.setText(city);
			// The old city's jobs go at once and the pages show the emptied lists: a city without
			// jobs today is answered with a failure, which would leave the old ones in place.
			jobCtr.skilledJobs.clear();
			jobCtr.generalJobs.clear();
			jobCtr.clerkJobs.clear();
			for (TodayJobFallView fallView : fallViews) {
				fallView.onAPIDataSuccess(AppJobCtr.kAppTodayJobRequestTag);
			}
			homeCtr.sendRecommendJobInfo();
			sendTodayJobRequest();
		}

		@Override
		public void onAPIDataSuccess(String requestTag) {
			if (StringUtils.isEqual(requestTag, AppHomeCtr.kAppRecommendJobInfoRequestTag)) {
				refreshBannerView();
				refreshCategoryView();
				refreshRecommendView();
			} else if (StringUtils.isEqual(requestTag, AppJobCtr.kAppTodayJobRequestTag)) {
				for (TodayJobFallView fallView : fallViews) {
					fallView.onAPIDataSuccess(requestTag);
				}
			} else if (StringUtils.isEqual(requestTag, AppCompanyCtr.kAppFamousCompanyRequestTag)) {
				// A reply to the controller of an earlier view of this page can come first.
				if (companyCtr.famousCompanyInfos != null) {
					famousLv.setAdapter(new FamousCompanyAdapter(getActivity(), companyCtr.famousCompanyInfos));
				}
			}
		}

		@Override
		public void onAPIDataFailure(String error, String requestTag) {
			if (StringUtils.isEqual(requestTag, AppJobCtr.kAppTodayJobRequestTag)) {
				for (TodayJobFallView fallView : fallViews) {
					fallView.onAPIDataFailure(error, requestTag);
				}
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			isForeground = true;
			MobclickAgent.onPageStart("HomeFragmentActivity"); // 统计页面
		}

		@Override
		public void onPause() {
			super.onPause();
			isForeground = false;
			MobclickAgent.onPageEnd("HomeFragmentActivity");
		}

		/**
		 * Category cells: picture and title.
		 */
		class CategoryGridAdapter extends BaseAdapter {
			private List<AppRecommendJobInfo> categorys;

			CategoryGridAdapter(List<AppRecommendJobInfo> categorys) {
				this.categorys = categorys;
			}

			@Override
			public int getCount() {
				return categorys.size();
			}

			@Override
			public Object getItem(int position) {
				return categorys.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.image_grid_item, parent, false);
				}
				AppRecommendJobInfo info = categorys.get(position);
				ImageLoader.getInstance().displayImage(GlobalUtils.getSystemImage(info.img),
						(ImageView) convertView.findViewById(R.id.iconIvId), GlobalUtils.getDisplayImageOptions());
				((TextView) convertView.findViewById(R.id.itemTvId)).setText(info.Stitle);
				return convertView;
			}
		}
	}
}
