/*
 * Renders drop-down menu entries as plain TextViews and highlights the entry whose text equals
 * sortTv's current text. sortTv is read again on every getView call, so after the caller changes
 * its text, the highlight follows on the next redraw.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.StringUtils;

import java.util.List;

public class DropMenuAdapter extends BaseAdapter{
	
	private Context context;
	private List<String> dropMenus;
	private TextView sortTv;
	
	public DropMenuAdapter(Context context, List<String> dropMenus, TextView sortTv){
		this.context = context;
		this.dropMenus = dropMenus;
		this.sortTv = sortTv;
	}

	@Override
	public int getCount() {
		return dropMenus == null ? 0 : dropMenus.size();
	}

	@Override
	public Object getItem(int position) {
		return dropMenus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout's root must be a TextView, because every later cast relies on it. It is
			// inflated with no parent, so the root's XML layout params are not applied.
			convertView = (TextView) LayoutInflater.from(context).inflate(R.layout.sort_drop_menu_item, null);
		}
		
		if (position == 0) {
			((TextView)convertView).setTextColor(GlobalUtils.getColorById(R.color.white));
		}
		String titleName = dropMenus.get(position);
		
		// The colour is chosen on every bind from a StringUtils.isEqual comparison with sortTv's
		// text, so a recycled view never keeps an earlier highlight.
		if (StringUtils.isEqual(titleName, sortTv.getText().toString())) {
			((TextView)convertView).setTextColor(GlobalUtils.getColorById(R.color.finance_red));
		} else {
			((TextView)convertView).setTextColor(GlobalUtils.getColorById(R.color.white));
		}
		
		((TextView)convertView).setText(titleName);
		((TextView)convertView).setGravity(Gravity.CENTER);
		
		return convertView;
	}

}
