/*
 * Lists jobs as rows with position name, salary, company name, sign-up count and area, reusing row
 * views through a ViewHolder kept in each row's tag. The list can be swapped with setList, after
 * which the caller must trigger a redraw itself.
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

public class TodayJobAdapter extends BaseAdapter{

	private Context context;
	/**
	 * May be null, in which case getCount reports 0 rows.
	 */
	private List<AppJob> todayJobs;

	public TodayJobAdapter(Context context,List<AppJob> todayJobs) {
		this.context = context;
		this.todayJobs = todayJobs;
	}
	
	@Override
	public int getCount() {
		return todayJobs == null ? 0 : todayJobs.size();
	}

	@Override
	public Object getItem(int position) {
		return todayJobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cached child views of one job row.
	 */
	public class ViewHolder{
		TextView posNameTv;
		TextView posSalaryTv;
		TextView comNameTv;
		TextView baoMingTv;
		TextView comAddressTv;
	}
	

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so the caller must do that
	 * for the list to redraw.
	 */
	public void setList(List<AppJob> jobs){
		this.todayJobs = jobs;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.today_job_list_item, parent, false);
			viewHolder.posNameTv = (TextView) convertView.findViewById(R.id.posNameTvId);
			viewHolder.posSalaryTv = (TextView) convertView.findViewById(R.id.posSalaryTvId);
			viewHolder.comNameTv = (TextView) convertView.findViewById(R.id.comNameTvId);
			viewHolder.baoMingTv = (TextView) convertView.findViewById(R.id.baoMingTvId);
			viewHolder.comAddressTv = (TextView) convertView.findViewById(R.id.comAddressTvId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		AppJob job = todayJobs.get(position);
		viewHolder.posNameTv.setText(job.pos_name);
		viewHolder.posSalaryTv.setText(job.pos_salary);
		viewHolder.comNameTv.setText(job.com_name);
		// For example BaoMing 12 shows "已报名12人".
		viewHolder.baoMingTv.setText("已报名"+job.BaoMing+"人");
		viewHolder.comAddressTv.setText(job.Area);
		
		return convertView;
	}
	
	

}
