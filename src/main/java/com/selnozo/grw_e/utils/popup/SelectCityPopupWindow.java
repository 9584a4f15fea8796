/*
 * Builds a full-screen drop-down for choosing the city that filters a job list, with a row of
 * fixed city shortcuts and a two-column picker of provinces and their cities. Picking a shortcut,
 * or a city in the right column, reports the name through SelectStringScrollListener, writes it
 * into sortTv and dismisses the window. Shortcuts also reset TodayJobFallView.nextPage to 1 and
 * ask AppHomeCtr for recommended jobs. Tapping a province on the left refills the shared
 * childrenItem list that backs the right-hand adapter. Everything is built in the constructor, and
 * showAsDropDown then anchors the window under sortTv.
 */
package com.selnozo.grw_e.utils.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.CategoryAdapter;
import com.selnozo.grw_e.listener.SelectStringScrollListener;
import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppCity;
import com.selnozo.grw_e.mode.AppProvince;
import com.selnozo.grw_e.service.AppHomeCtr;
import com.selnozo.grw_e.utils.SharedPreferencesUtils;
import com.selnozo.grw_e.views.TabPageView.TodayJobFallView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class SelectCityPopupWindow {

	/**
	 * Left-column entries: a leading 全国 entry, followed by each province whose name is not 全部.
	 */
	private ArrayList<AppCategory> groups = new ArrayList<AppCategory>();
	/**
	 * Backing list of the right-column adapter. It is cleared and refilled in place, so the same
	 * adapter shows the cities of whichever province is chosen.
	 */
	private List<AppCategory> childrenItem = new ArrayList<AppCategory>();
	/**
	 * City lists keyed by each province's index in the input list, with key 0 replaced by a single
	 * 全部 entry.
	 */
	private SparseArray<ArrayList<AppCategory>> children = new SparseArray<ArrayList<AppCategory>>();
	private CategoryAdapter earaListViewAdapter, plateListViewAdapter;
	/**
	 * Name reported when the user picks 全部 in the right column. It starts as 全国 and follows each
	 * left-column tap.
	 */
	private String groupName = "全国";
	private PopupWindow popupWindow;
	/**
	 * Initially highlighted rows of the two columns; both stay 0 in this class.
	 */
	private int tEaraPosition = 0, tBlockPosition = 0;
	private TextView sortTv;
	private AppHomeCtr homeCtr;
	View view;

	public SelectCityPopupWindow(Activity context, final TextView sortTv,
			final SelectStringScrollListener selectScrollListener,
			List<AppProvince> provinces, AppHomeCtr ctr) {
		// With no provinces nothing is built and popupWindow stays null. isShow then returns
		// false, and showAsDropDown does nothing because sortTv is also left null.
		if (provinces == null || provinces.size() == 0) {
			return;
		}

		this.sortTv = sortTv;
		this.homeCtr = ctr;
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.select_city_menu, null);
		TextView cityTv = (TextView) view
				.findViewById(R.id.locationCityTvId);
		// The located city name comes from the last stored request city.
		cityTv.setText("定位城市："
				+ SharedPreferencesUtils.getLastRequestCity()
						.getLocationCityName());
		ListView regionListView = (ListView) view.findViewById(R.id.listView);
		ListView plateListView = (ListView) view.findViewById(R.id.listView2);
		TextView tv_Nationwide = (TextView) view
				.findViewById(R.id.tv_Nationwide);
		TextView tv_sh = (TextView) view.findViewById(R.id.tv_sh);
		TextView tv_bj = (TextView) view.findViewById(R.id.tv_bj);
		TextView tv_tj = (TextView) view.findViewById(R.id.tv_tj);
		TextView tv_hf = (TextView) view.findViewById(R.id.tv_hf);
		TextView tv_nj = (TextView) view.findViewById(R.id.tv_nj);
		TextView tv_wx = (TextView) view.findViewById(R.id.tv_wx);
		TextView tv_sz = (TextView) view.findViewById(R.id.tv_sz);
		TextView tv_jx = (TextView) view.findViewById(R.id.tv_jx);
		TextView tv_hz = (TextView) view.findViewById(R.id.tv_hz);
		TextView tv_wh = (TextView) view.findViewById(R.id.tv_wh);
		TextView tv_cq = (TextView) view.findViewById(R.id.tv_cq);
		tv_Nationwide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each shortcut resets paging to the first page, reports the city, requests
				// recommended jobs and then closes the window.
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("全国");
				sortTv.setText("全国");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		tv_sh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("上海");
				sortTv.setText("上海");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		tv_bj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("北京");
				sortTv.setText("北京");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		tv_tj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("天津");
				sortTv.setText("天津");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		tv_hf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("合肥");
				sortTv.setText("合肥");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		tv_nj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("南京");
				sortTv.setText("南京");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		tv_wx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("无锡");
				sortTv.setText("无锡");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		tv_sz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("苏州");
				sortTv.setText("苏州");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		tv_jx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("嘉兴");
				sortTv.setText("嘉兴");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		tv_hz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("杭州");
				sortTv.setText("杭州");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		tv_wh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("武汉");
				sortTv.setText("武汉");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		tv_cq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TodayJobFallView.nextPage = 1;
				selectScrollListener.selectType("重庆");
				sortTv.setText("重庆");
				homeCtr.sendRecommendJobInfo();
				popupWindow.dismiss();
			}

		});
		for (int i = 0; i < provinces.size(); i++) {
			AppProvince province = provinces.get(i);
			// Provinces named 全部 are skipped, so their index has no key in children.
			if (!"全部".equals(province.Province)) {
				groups.add(new AppCategory(province.Province, province.CityId));
				ArrayList<AppCategory> childrenItem = new ArrayList<AppCategory>();
				for (int j = 0; j < provinces.get(i).City.size(); j++) {
					AppCity city = provinces.get(i).City.get(j);
					childrenItem.add(new AppCategory(city.area_name, city.id));
				}
				// The key is the index i in provinces, not the position the entry takes in groups.
				// For input [A, B], children holds keys 0 and 1, while groups becomes [全国, A, B]
				// after the insert below.
				children.put(i, childrenItem);
			}
		}
		ArrayList<AppCategory> childrens = new ArrayList<AppCategory>();
		childrens.add(new AppCategory("全部", ""));
		// Key 0 is overwritten whatever province held it, so the leading 全国 entry in groups shows
		// only 全部 on the right.
		children.put(0, childrens);
		// 手动添加全国
		groups.add(0, new AppCategory("全国", ""));

		earaListViewAdapter = new CategoryAdapter(context, groups,
				R.drawable.choose_item_selected,
				R.drawable.choose_eara_item_selector);
		earaListViewAdapter.setTextSize(16);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter
				.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View v, int position) {
						// The tapped position is used directly as the SparseArray key. A position
						// not below the number of stored keys is ignored and leaves the right
						// column unchanged.
						if (position < children.size()) {
							groupName = groups.get(position).ItemName;
							childrenItem.clear();
							childrenItem
									.addAll(children.get(position));

							plateListViewAdapter.notifyDataSetChanged();
						}
					}
				});

		// Fills the right column for the initially selected province before its adapter is
		// created.
		if (tEaraPosition < children.size()) {
			childrenItem.addAll(children.get(tEaraPosition));
		}

		// 条块
		plateListViewAdapter = new CategoryAdapter(context, childrenItem,
				R.drawable.choose_item_right,
				R.drawable.choose_plate_item_selector);
		plateListViewAdapter.setTextSize(14);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);

		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter
				.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View v, int position) {
						String itemName = childrenItem.get(position).ItemName;
						// 全部 stands for the whole province, so the group name last tapped on the
						// left is reported instead; before any left tap that name is 全国.
						if ("全部".equals(itemName)) {
							selectScrollListener.selectType(groupName);
							sortTv.setText(groupName);
						} else {
							selectScrollListener.selectType(childrenItem
									.get(position).ItemName);
							sortTv.setText(childrenItem.get(position).ItemName);
						}
						popupWindow.dismiss();
					}
				});

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A background drawable that wraps no bitmap is set together with the focusable and
		// outside-touchable flags below, so that touches outside the window can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(
				context.getResources(), (Bitmap) null));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	/*
	 * 显示下拉布局
	 */
	public void showAsDropDown() {
		if (sortTv != null) {
			// update reapplies the window's current settings after it is shown.
			popupWindow.showAsDropDown(sortTv);
			popupWindow.update();
		}
	}

	public boolean isShow() {
		// Returns false when the constructor returned early, because the window was never created.
		return popupWindow != null && popupWindow.isShowing();
	}
}
