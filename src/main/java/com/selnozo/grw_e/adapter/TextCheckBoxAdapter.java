/*
 * Shows AppCategory item names, each with a check box, and keeps the checked states in the
 * parallel fuliFalgs list, which is public so the caller can read the choices afterwards. Each
 * bind restores a row's box from that list, and each click writes the new state back at the row's
 * index.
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
import com.selnozo.grw_e.mode.AppCategory;

import java.util.List;

public class TextCheckBoxAdapter extends BaseAdapter {

	private List<AppCategory> fulis;
	/**
	 * Must have an entry for every index in fulis; index i holds the state of row i.
	 */
	public List<Boolean> fuliFalgs;
	private Context context;
	
	public TextCheckBoxAdapter(Context context,List<AppCategory> fulis,List<Boolean> fuliFalgs) {
		this.context = context;
		this.fuliFalgs = fuliFalgs;
		this.fulis = fulis;
	}
	
	@Override
	public int getCount() {
		return fulis == null ? 0 :fulis.size();
	}

	@Override
	public Object getItem(int position) {
		return fulis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder{
		TextView itemNameTv;
		CheckBox itemCb;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_checkbox_item, parent, false);
			viewHolder.itemNameTv = (TextView) convertView.findViewById(R.id.itemNameTvId);
			viewHolder.itemCb = (CheckBox) convertView.findViewById(R.id.itemCbId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AppCategory fuli = fulis.get(position);
		viewHolder.itemNameTv.setText(fuli.ItemName);
		// A recycled check box still shows its previous row's state, so it is reset from the list
		// on each bind.
		viewHolder.itemCb.setChecked(fuliFalgs.get(position));
		// A click listener rather than a checked-change listener, so the setChecked call above
		// does not write back; it is replaced each bind to capture this position.
		viewHolder.itemCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				fuliFalgs.set(position, cb.isChecked());
			}
		});
		return convertView;
	}

}
