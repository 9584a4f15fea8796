package com.selnozo.grw_e.adapter;

import android.view.View;

import java.util.List;

/**
 * The guide pages shown on first start: page i is view i.
 */
public class GuideAdapter extends TabPagerViewAdapter {

	public GuideAdapter(List<View> views) {
		super(views);
	}
}
