/*
 * Shows AppPublish posts as job-wanted rows with an avatar, user name, a gender badge showing the
 * age, post text, time and an optional official-reply tag. Views are found once and kept in a
 * ViewHolder tag. Each optional view is explicitly set to visible or gone on every bind, so
 * recycled rows do not keep an earlier item's state. setList swaps the data, and a null list shows
 * nothing.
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
import com.selnozo.grw_e.mode.AppPublish;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JobWantedAdapter extends BaseAdapter{
	
	private Context context;
	private List<AppPublish> companyInfos;
	
	public JobWantedAdapter(Context context, List<AppPublish> companyInfos){
		this.context = context;
		this.companyInfos = companyInfos;
	}
	
	public void setList(List<AppPublish> companyInfos) {
		this.companyInfos = companyInfos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be created before the first load
		// completes.
		return companyInfos == null ? 0 : companyInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return companyInfos.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.job_wanted_list_item, parent ,false);
			
			viewHolder.headImageIv = (ImageView) convertView.findViewById(R.id.headImageIvId);
			viewHolder.usernameTv = (TextView) convertView.findViewById(R.id.usernameTvId);
			viewHolder.ageTv = (TextView) convertView.findViewById(R.id.ageTvId);
			viewHolder.jobDescTv = (TextView) convertView.findViewById(R.id.jobDescTvId);
			viewHolder.jobTimeTv = (TextView) convertView.findViewById(R.id.jobTimeTvId);
			viewHolder.comebackTv = (TextView) convertView.findViewById(R.id.comebackTvId);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		AppPublish appPublish = companyInfos.get(position);
		
		// A non-null URL goes through the image loader. A null URL sets the default head as
		// background and image.
		if (appPublish.user_avatar_url != null) {
			ImageLoader.getInstance().displayImage(GlobalUtils.getSystemImage(appPublish.user_avatar_url),
					viewHolder.headImageIv, GlobalUtils.getHeadDisplayImageOptions());
		}
		else {
			viewHolder.headImageIv.setBackgroundResource(R.drawable.comm_head_bg);
			ImageLoader.getInstance().displayImage(null, viewHolder.headImageIv, GlobalUtils.getHeadDisplayImageOptions());
		}
		viewHolder.usernameTv.setText(appPublish.user_name);
		
		// resume_sexy "1" gives the man icon on a green background and "2" gives the woman icon on
		// a purple background. Any other value, including null, hides the badge completely.
		if ("1".equals(appPublish.resume_sexy)) {
			viewHolder.ageTv.setVisibility(View.VISIBLE);
			viewHolder.ageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.man_icon, 0);
			viewHolder.ageTv.setBackgroundResource(R.drawable.app_green);
		}
		else if ("2".equals(appPublish.resume_sexy)) {
			viewHolder.ageTv.setVisibility(View.VISIBLE);
			viewHolder.ageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.woman_icon, 0);
			viewHolder.ageTv.setBackgroundResource(R.drawable.app_purple);
		}
		else {
			viewHolder.ageTv.setVisibility(View.GONE);
		}
		
		// Concatenating with an empty string turns resume_age into its string form; the text is
		// set even when the badge is hidden.
		viewHolder.ageTv.setText(appPublish.resume_age+"");
		viewHolder.jobDescTv.setText(appPublish.new_value);
		viewHolder.jobTimeTv.setText(appPublish.create_time);
		
		// Only huifu equal to "1" shows the 官方回复 tag; any other value hides it.
		if ("1".equals(appPublish.huifu)) {
			viewHolder.comebackTv.setText("官方回复");
			viewHolder.comebackTv.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.comebackTv.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Child views looked up once when the row is inflated and reused for every later bind of that
	 * row.
	 */
	public class ViewHolder{
		ImageView headImageIv;
		TextView usernameTv;
		TextView ageTv;
		TextView jobDescTv;
		TextView jobTimeTv;
		TextView comebackTv;
	}

}
