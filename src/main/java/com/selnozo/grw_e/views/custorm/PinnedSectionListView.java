package com.selnozo.grw_e.views.custorm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for adapters that mark some view types as section headers (SelectCityAdapter). No
 * screen shows one, so only the adapter's interface is used; the headers are not pinned.
 */
public class PinnedSectionListView extends ListView {

	public static interface PinnedSectionListAdapter extends ListAdapter {
		/** True for the view type of section header rows. */
		public boolean isItemViewTypePinned(int viewType);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
