package com.selnozo.grw_e.views.ExpandTabView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.TextCheckBoxAdapter;
import com.selnozo.grw_e.mode.AppCategory;

import java.util.List;

/**
 * Multi-select welfare panel for ExpandTabView: one check box per welfare entry and a confirm
 * button. The boxes write into flags (same index as fulis), and confirm hands that list to the
 * listener.
 */
public class FuliView extends LinearLayout implements ViewBaseAction {

	private OnSelectListener mOnSelectListener;
	private List<Boolean> flags;

	public FuliView(Context context, List<AppCategory> fulis, List<Boolean> flags) {
		super(context);
		this.flags = flags;
		// With no welfare list nothing is inflated, so there is no confirm to press.
		if (fulis != null && fulis.size() != 0) {
			LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
			ListView listView = (ListView) findViewById(R.id.listView);
			listView.setAdapter(new TextCheckBoxAdapter(context, fulis, flags));
			findViewById(R.id.confirmTvId).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnSelectListener != null) {
						mOnSelectListener.getValue(FuliView.this.flags);
					}
				}
			});
		}
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	public interface OnSelectListener {
		public void getValue(List<Boolean> flags);
	}
}
