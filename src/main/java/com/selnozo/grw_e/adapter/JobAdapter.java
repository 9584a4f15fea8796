/*
 * Shows AppJob rows with position name, salary, company name and area. Rows are recycled through a
 * ViewHolder, and setList lets callers swap in new data before asking for a refresh.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.mode.AppJob;

import java.util.List;

public class JobAdapter extends BaseAdapter{
	
	private Context context;
	private List<AppJob> jobs;
	
	public JobAdapter(Context context, List<AppJob> jobs){
		this.context = context;
		this.jobs = jobs;
	}
	
	public void setList(List<AppJob> jobs) {
		this.jobs = jobs;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; setList replaces the list without calling
		// notifyDataSetChanged, so the caller must trigger the redraw.
		return jobs == null ? 0 : jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.job_list_item, parent ,false);
			
			viewHolder.posNameTv = (TextView) convertView.findViewById(R.id.posNameTvId);
			viewHolder.posSalaryTv = (TextView) convertView.findViewById(R.id.posSalaryTvId);
			viewHolder.comNameTv = (TextView) convertView.findViewById(R.id.comNameTvId);
			viewHolder.comAddressTv = (TextView) convertView.findViewById(R.id.comAddressTvId);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		AppJob appJob = jobs.get(position);
		viewHolder.posNameTv.setText(appJob.pos_name);
		viewHolder.posSalaryTv.setText(appJob.pos_salary);
		viewHolder.comNameTv.setText(appJob.com_name);
		// comAddressTv shows the job's Area field, not a street address.
		viewHolder.comAddressTv.setText(appJob.Area);
		
		return convertView;
	}
	
	public class ViewHolder{
		TextView posNameTv;
		TextView posSalaryTv;
		TextView comNameTv;
		TextView comAddressTv;
	}

}
