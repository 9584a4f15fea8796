/*
 * A tab strip kept in step with a ViewPager, built inside this LinearLayout. initTabPagerView
 * inflates a layout, gives the pager the supplied page views, makes one TextView per tab name and
 * then attaches the inflated layout. Tapping a tab moves the pager. The pager's page-selected
 * callback recolors the tabs through updateCurrentItem and forwards the position to an optional
 * TabPagerViewLinstener. currIndex is shared state: it holds the highlighted tab and must stay a
 * valid index into tabViews.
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

public class WorkerTabPagerView extends LinearLayout
{
	private Context context;
	private ViewPager viewPager;
	/**
	 * Holds the tab TextViews in tab order, so a page position maps straight to its tab; it is
	 * refilled on each setTabName call.
	 */
	private List<TextView> tabViews = new ArrayList<TextView>();
	private int currIndex = 0;
	private int tabNum;
	private List<View> listPagerView;

	private TabPagerViewLinstener linstener;
	public WorkerTabPagerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Leaves the view unchanged if either the page list or the name array is null or empty.
	 * context is stored first because init and setTabName both use it. The number of tabs comes
	 * from tabName and the number of pages from pagerViews.
	 */
	public void initTabPagerView(Context context, String[] tabName, List<View> pagerViews)
	{
		this.context = context;
		if(pagerViews == null || pagerViews.size() == 0 || tabName == null || tabName.length == 0)
			return;

		View view = init(pagerViews);

		tabNum = tabName.length;
		// Resets the highlight to tab 0, which is the tab setTabName paints as pressed.
		currIndex = 0;
		initViewPager(view);
		setTabName(view, tabName);
		// The inflated layout is attached only after the pager and tabs are set up.
		addView(view);
	}

	/**
	 * Only recolors the tabs and records the index; the pager's page is not moved by this call.
	 */
	public void setCurrentItem(int position)
	{
		updateCurrentItem(position);
	}
	
	/**
	 * position must be a valid index into tabViews, as must currIndex. For example, moving from 0
	 * to 2 resets tab 0 to the normal background and paints tab 2 as pressed. An equal position
	 * changes no colors.
	 */
	public void updateCurrentItem(int position)
	{		
		if(position != currIndex)
		{
			TextView cTextView = tabViews.get(currIndex);
			cTextView.setBackgroundColor(GlobalUtils.getColorById(R.color.app_bg));
			TextView pTextView = tabViews.get(position);
			pTextView.setBackgroundColor(GlobalUtils.getColorById(R.color.app_tab_pressed));
		}
		currIndex = position;
	}
	
	/**
	 * Removing earlier children lets a repeated initTabPagerView replace the old content. The
	 * layout is inflated with attachToRoot false so that this view's layout params apply, and it
	 * is added later.
	 */
	private View init(List<View> viewpager)
	{
		if(getChildCount() > 0)
			removeAllViews();
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.worker_tab_viewpager_layout, this, false);

		listPagerView = viewpager;
		return view;
	}

	public void setTabPagerViewLinstener(TabPagerViewLinstener linstener)
	{
		this.linstener = linstener;
	}

	private void setTabName(View view, String[] tabName)
	{
		LinearLayout tabLL = (LinearLayout)view.findViewById(R.id.tabLLId);
		tabLL.removeAllViews();
		tabViews.clear();
		for(int i = 0; i < tabNum; i++)
		{
			TextView tabTv = new TextView(context);
			LinearLayout.LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
			// A 1dp bottom margin in pixels; with a density of 2.0 it is 2 px.
			int margin = (int)(GlobalUtils.getDensity(context) * 1);
			layoutParam.setMargins(0, 0, 0, margin);
			tabTv.setLayoutParams(layoutParam);
			tabTv.setTextAppearance(context, R.style.textview_gray_middle);
			tabTv.setTextColor(GlobalUtils.getColorById(android.R.color.black));

			if(i == 0)
				tabTv.setBackgroundColor(GlobalUtils.getColorById(R.color.app_tab_pressed));
			else
				tabTv.setBackgroundColor(GlobalUtils.getColorById(R.color.app_bg));
			tabTv.setText(tabName[i]);
			// Each listener captures its own index i, so a tap selects that page.
			tabTv.setOnClickListener(new FinanceTabListener(i));
			tabLL.addView(tabTv);
			tabTv.setGravity(Gravity.CENTER);
			tabViews.add(tabTv);
		}
	}
	
	private void initViewPager(View view)
	{	
		viewPager = (ViewPager)view.findViewById(R.id.pager);		
		viewPager.setAdapter(new TabPagerViewAdapter(listPagerView));
		// Without this listener, swiping would neither recolor the tabs nor notify linstener.
		viewPager.setOnPageChangeListener(new OnPageChangeListener());
	}

	/**
	 * Tapping only moves the pager. Highlighting happens when the pager reports the selection
	 * through onPageSelected.
	 */
	private class FinanceTabListener implements OnClickListener
	{		
		private int index = 0;
		public FinanceTabListener(int position)
		{
			index = position;
		}

		@Override
		public void onClick(View v)
		{
			viewPager.setCurrentItem(index);
		}		
	}	

	private class OnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int position)
		{
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			
		}

		@Override
		public void onPageSelected(int position)
		{
			updateCurrentItem(position);
			if(linstener != null)
			{
				linstener.setOnPagerSelect(position);
			}
		}		
	}
	
	public interface TabPagerViewLinstener
	{
		void setOnPagerSelect(int position);
	}
}
