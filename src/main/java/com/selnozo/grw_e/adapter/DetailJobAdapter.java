/*
 * Shows AppJob rows with position name, salary, number of openings and number of sign-ups, and
 * formats each value in getView. Rows are recycled through a ViewHolder kept in the view tag.
 * Empty counts are shown as 0, and salaries get a 元 suffix unless they are the literal 面议.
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
import com.selnozo.grw_e.utils.StringUtils;

import java.util.List;

public class DetailJobAdapter extends BaseAdapter{
	
	private Context context;
	private List<AppJob> todayJobs;
	
	public DetailJobAdapter(Context context, List<AppJob> todayJobs){
		this.context = context;
		this.todayJobs = todayJobs;
	}
	
	@Override
	public int getCount() {
		return todayJobs.size();
	}

	@Override
	public Object getItem(int position) {
		return todayJobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.detail_job_list_item, parent ,false);
			
			viewHolder.posNameTv = (TextView) convertView.findViewById(R.id.posNameTvId);
			viewHolder.posSalaryTv = (TextView) convertView.findViewById(R.id.posSalaryTvId);
			viewHolder.posPersonCountTv = (TextView) convertView.findViewById(R.id.posPersonCountTvId);
			viewHolder.baoMingTv = (TextView) convertView.findViewById(R.id.baoMingTvId);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		AppJob appJob = todayJobs.get(position);
		viewHolder.posNameTv.setText(appJob.pos_name);
		
		// Only an exact match with 面议 is shown unchanged; any other value, even null, gets 元
		// appended, so "3000" becomes "3000元".
		if ("面议".equals(appJob.pos_salary)) {
			viewHolder.posSalaryTv.setText(appJob.pos_salary);
		}
		else {
			viewHolder.posSalaryTv.setText(appJob.pos_salary+ "元");
		}
		
		String pstPersonStr = "";
		
		// StringUtils.isEmptyString decides the fallback, so an empty pos_person_count shows as
		// 招聘人数0人 instead of leaving a gap in the sentence.
		if (StringUtils.isEmptyString(appJob.pos_person_count)) {
			pstPersonStr = "0";
		}
		else {
			pstPersonStr = appJob.pos_person_count ;
		}
		
		viewHolder.posPersonCountTv.setText("招聘人数"+pstPersonStr+"人");
		
		String baoMingCount = "";
		// The same fallback applies to pos_bm: an empty value shows as 已报名0人.
		if (StringUtils.isEmptyString(appJob.pos_bm)) {
			baoMingCount = "0";
		}
		else {
			baoMingCount = appJob.pos_bm ;
		}
		
		viewHolder.baoMingTv.setText("已报名" + baoMingCount + "人");
		
		return convertView;
	}
	
	public class ViewHolder{
		TextView posNameTv;
		TextView posSalaryTv;
		TextView posPersonCountTv;
		TextView baoMingTv;
	}

}
