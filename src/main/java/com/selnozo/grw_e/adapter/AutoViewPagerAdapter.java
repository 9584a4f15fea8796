package com.selnozo.grw_e.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * Endless pager over a list of views for a pager that only moves forward: page i shows view
 * i % size, so with 3 views page 7 shows view 1.
 */
public class AutoViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	/** The page each view was last put on, so a view that moved on is not removed by its old page. */
	private int[] pageOfView;

	public AutoViewPagerAdapter(List<View> views) {
		this.views = views;
		this.pageOfView = new int[views == null ? 0 : views.size()];
	}

	@Override
	public int getCount() {
		return views == null || views.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int index = position % views.size();
		View view = views.get(index);
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
		container.addView(view);
		pageOfView[index] = position;
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int index = position % views.size();
		if (pageOfView[index] == position) {
			container.removeView((View) object);
		}
	}
}
