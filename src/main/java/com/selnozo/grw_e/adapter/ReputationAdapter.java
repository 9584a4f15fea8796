/*
 * Shows reputation records, one row per AppReputation with its value text, score and creation
 * time, reusing row views through a ViewHolder kept in each row's tag.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.mode.AppReputation;

import java.util.List;

public class ReputationAdapter extends BaseAdapter {

	private Context context;
	private List<AppReputation> reputations;

	public ReputationAdapter(Context context, List<AppReputation> reputations) {
		this.context = context;
		this.reputations = reputations;
	}

	@Override
	public int getCount() {
		// No null check here, so the list must be non-null before the ListView asks for its count.
		return reputations.size();
	}

	@Override
	public Object getItem(int position) {
		return reputations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cached child views for one row.
	 */
	public class ViewHolder {
		TextView nameTv;
		TextView valueTv;
		TextView timeTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.reputation_list_item, parent, false);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTvId);
			viewHolder.valueTv = (TextView) convertView.findViewById(R.id.valueTvId);
			viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTvId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AppReputation reputation = reputations.get(position);
		// score must be non-null since contains is called on it; a score such as "-5" takes the
		// first branch, "+3" or "3" the second.
		if (reputation.score.contains("-")) {
			viewHolder.nameTv.setText(reputation.value);
			viewHolder.valueTv.setText(reputation.score);
			viewHolder.timeTv.setText(reputation.create_time);
		} else {
			viewHolder.nameTv.setText(reputation.value);
			viewHolder.valueTv.setText(reputation.score);
			viewHolder.timeTv.setText(reputation.create_time);
		}
		// Returns the same view that was passed in when recycling, or the newly inflated one.
		return convertView;
	}
}
