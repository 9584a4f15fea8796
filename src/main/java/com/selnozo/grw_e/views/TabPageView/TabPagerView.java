/*
 * Builds a row of text tabs above a ViewPager and keeps the highlighted tab in step with the shown
 * page. initTabPagerView inflates the layout, binds the page views to the pager and creates one
 * clickable tab per name. A tab click only moves the pager; the pager's page-change callback then
 * recolours the tabs and notifies the optional listener. currIndex tracks the highlighted tab, and
 * tab and page positions map one to one.
 */
package com.selnozo.grw_e.views.TabPageView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.TabPagerViewAdapter;
import com.selnozo.grw_e.utils.GlobalUtils;

import java.util.ArrayList;
import java.util.List;

public class TabPagerView extends LinearLayout {
	private List<View> listPagerView;
	private List<TextView> tabViews = new ArrayList<TextView>();
	private Context context;
	private ViewPager viewPager;
	private TabPagerViewLinstener linstener;
	private int tabNum;
	private int currIndex = 0;

	public TabPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void initTabPagerView(Context context,String[] tabName,List<View> pagerViews){
		this.context = context;
		// Nothing is built when either list is null or empty, and the layout stays as it was.
		if(pagerViews != null && pagerViews.size() != 0 &&
				tabName != null && tabName.length != 0){
			View view = init(pagerViews);
			this.tabNum = tabName.length;
			this.currIndex = 0;
			initViewPager(view);
			setTabName(view,tabName);
			this.addView(view);
		}
	}
	
	/**
	 * Moves the pager to the page and recolours the tabs.
	 */
	public void setCurrentItem(int position) {
		viewPager.setCurrentItem(position);
		// If the pager page changed, onPageSelected has already recoloured the tabs, so this call
		// finds position equal to currIndex and only stores it.
		updateCurrentItem(position);
	}

	public void updateCurrentItem(int position) {
		// The old tab gets the app background and the new one white, matching the colours
		// setTabName gives tab 0 and the other tabs.
		if(position != currIndex){
			TextView cTextView = tabViews.get(currIndex);
			cTextView.setBackgroundColor(GlobalUtils.getColorById(R.color.app_bg));
			TextView pTextView = tabViews.get(position);
			pTextView.setBackgroundColor(GlobalUtils.getColorById(R.color.white));
		}
		currIndex = position;
	}


	private View init(List<View> viewpager) {
		// Clears an earlier build so that calling initTabPagerView again does not stack layouts.
		if(this.getChildCount() > 0)
			this.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching; initTabPagerView adds it once the pager and tabs are set up.
		View view =inflater.inflate(R.layout.tab_viewpager_layout, this, false);
		this.listPagerView = viewpager;
		return view;
	}
	public void setTabPagerViewLinstener(TabPagerViewLinstener linstener){
		this.linstener = linstener;
	}

	private void setTabName(View view,String[] tabName) {
		LinearLayout tabLL = (LinearLayout) view.findViewById(R.id.tabLLId);
		tabLL.removeAllViews();
		tabViews.clear();
		for (int i = 0; i < tabNum; i++) {
			TextView tabTv = new TextView(context);
			LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,1.0f);
			// A 1 dp bottom margin scaled by screen density; at density 2 it is 2 px.
			int margin = (int)(1.0f * GlobalUtils.getDensity(context));
			layoutParam.setMargins(0, 0, 0, margin);

			tabTv.setLayoutParams(layoutParam);
			tabTv.setTextAppearance(context, R.style.textview_gray_middle);
			tabTv.setTextColor(GlobalUtils.getColorById(android.R.color.black));
			if(i == 0)
			  tabTv.setBackgroundColor(GlobalUtils.getColorById(R.color.white));
			else
			  tabTv.setBackgroundColor(GlobalUtils.getColorById(R.color.app_bg));

			tabTv.setText(tabName[i]);
			// Each listener keeps its own tab index, which is also the pager position it selects.
			tabTv.setOnClickListener(new FinanceTabListener(i));
			tabLL.addView(tabTv);
			tabTv.setGravity(Gravity.CENTER);
			this.tabViews.add(tabTv);
		}
	}

	private void initViewPager(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		viewPager.setAdapter(new TabPagerViewAdapter(
				this.listPagerView));

		viewPager.setOnPageChangeListener(new OnPageChangeListener());
	}

	private class FinanceTabListener implements OnClickListener {
		private int index = 0;
		public FinanceTabListener(int index) {
			this.index = index;
		}

		// 监听到tab被点击，修改当前UI页面和当前Tab
		@Override
		public void onClick(View v) {
			// Only moves the pager; highlighting follows through
			// OnPageChangeListener.onPageSelected.
			viewPager.setCurrentItem(index);
		}
	}

	private class OnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			updateCurrentItem(position);
			// The listener is optional and receives the same position the tabs were recoloured
			// for.
			if(linstener != null)
				linstener.setOnPagerSelect(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	public interface TabPagerViewLinstener{
		 void setOnPagerSelect(int position);
	}
}
