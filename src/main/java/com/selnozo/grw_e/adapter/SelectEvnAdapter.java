/*
 * Shows AppPopup names, each with a check box, and keeps the checked states in the parallel
 * popupFlags list, which is public so the caller can read the selection after the user is done.
 * Recycled rows take their state from that list rather than from the view.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.mode.AppPopup;

import java.util.List;

public class SelectEvnAdapter extends BaseAdapter {

	private List<AppPopup> popups;
	/**
	 * Must have an entry for every index in popups; index i holds the state of row i.
	 */
	public List<Boolean> popupFlags;
	private Context context;

	public SelectEvnAdapter(Context context, List<AppPopup> popups, List<Boolean> popupFlags) {
		this.context = context;
		this.popupFlags = popupFlags;
		this.popups = popups;
	}

	@Override
	public int getCount() {
		return popups == null ? 0 : popups.size();
	}

	@Override
	public Object getItem(int position) {
		return popups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		TextView itemNameTv;
		CheckBox itemCb;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_evn_item, parent, false);
			viewHolder.itemNameTv = (TextView) convertView.findViewById(R.id.itemNameTvId);
			viewHolder.itemCb = (CheckBox) convertView.findViewById(R.id.itemCbId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AppPopup popup = popups.get(position);
		viewHolder.itemNameTv.setText(popup.name);
		// A recycled check box still shows the previous row's state, so it is reset from the list
		// on each bind.
		viewHolder.itemCb.setChecked(popupFlags.get(position));
		// A click listener rather than a checked-change listener, so the setChecked call above
		// does not write back; it is replaced each bind to capture this position.
		viewHolder.itemCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				popupFlags.set(position, cb.isChecked());
			}
		});
		return convertView;
	}

}
