/*
 * Backs a PinnedSectionListView with a flat list of AppPopup entries in which isSection marks
 * header rows. Headers get view type 1, which isItemViewTypePinned marks as pinned so the list can
 * keep the current header at the top while scrolling; other rows get type 0 and show a city name.
 * Header views are inflated fresh on each bind, while city rows are recycled through a ViewHolder.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.views.custorm.PinnedSectionListView;

import java.util.List;

public class SelectCityAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	private List<AppPopup> incomes;
	private Context context;
	
	public SelectCityAdapter(Context context,List<AppPopup> incomes) {
		this.context = context;
		this.incomes = incomes;
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged.
	 */
	public void setList(List<AppPopup> incomes){
		this.incomes = incomes;
	}
	
	@Override
	public int getCount() {
		return incomes == null ? 0 : incomes.size();
	}

	@Override
	public Object getItem(int position) {
		return incomes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder{
		TextView cityTitleTv;
		ImageView colorLineTv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		AppPopup popup = incomes.get(position);
		
		// Header rows ignore convertView and use no ViewHolder; the layout's root must be a
		// TextView for this cast to work.
		if(popup.isSection){
			convertView = LayoutInflater.from(context).inflate(R.layout.select_city_title_item_layout, parent, false);
			((TextView)convertView).setText(popup.name);
		}else{
			final ViewHolder viewHolder;
			// Since getItemViewType keeps the two types apart, a recycled view here comes from a
			// city row and carries a ViewHolder tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.select_city_item_layout, parent, false);
				viewHolder.cityTitleTv = (TextView) convertView.findViewById(R.id.cityTitleTvId);
				viewHolder.colorLineTv = (ImageView) convertView.findViewById(R.id.colorLineIcId);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.cityTitleTv.setText(popup.name);
		}
		
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType must return values below this count, so only 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return incomes.get(position).isSection ? 1 : 0;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows (type 1) are pinned.
		return viewType == 1;
	}

}
