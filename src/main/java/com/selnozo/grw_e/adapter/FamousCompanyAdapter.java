/*
 * Shows AppCompanyInfo rows with a logo loaded through Universal Image Loader using head display
 * options, plus company name, position type, salary and address. Views are found once and kept in
 * a ViewHolder stored as the row's tag, then every field is rebound on each call.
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
import com.selnozo.grw_e.mode.AppCompanyInfo;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FamousCompanyAdapter extends BaseAdapter{
	
	private Context context;
	private List<AppCompanyInfo> companyInfos;
	
	public FamousCompanyAdapter(Context context, List<AppCompanyInfo> companyInfos){
		this.context = context;
		this.companyInfos = companyInfos;
	}

	@Override
	public int getCount() {
		return companyInfos.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.famous_company_list_item, parent ,false);
			
			viewHolder.comImageIv = (ImageView) convertView.findViewById(R.id.comImageIvId);
			viewHolder.comNameTv = (TextView) convertView.findViewById(R.id.comNameTvId);
			viewHolder.posTypeTv = (TextView) convertView.findViewById(R.id.posTypeTvId);
			viewHolder.comSalaryTv = (TextView) convertView.findViewById(R.id.comSalaryTvId);
			viewHolder.comAddressTv = (TextView) convertView.findViewById(R.id.comAddressTvId);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		AppCompanyInfo appCompanyInfo = companyInfos.get(position);
		
		// GlobalUtils.getSystemImage turns the stored logo value into the URI the loader fetches.
		// The call runs on every bind, so a recycled ImageView is pointed at the current item's
		// logo.
		ImageLoader.getInstance().displayImage(GlobalUtils.getSystemImage(appCompanyInfo.com_img_logo),
				viewHolder.comImageIv, GlobalUtils.getHeadDisplayImageOptions());
		viewHolder.comNameTv.setText(appCompanyInfo.com_name);
		viewHolder.posTypeTv.setText(appCompanyInfo.pos_type);
		viewHolder.comSalaryTv.setText(appCompanyInfo.pos_salary);
		viewHolder.comAddressTv.setText(appCompanyInfo.com_address);
		
		return convertView;
	}
	
	public class ViewHolder{
		ImageView comImageIv;
		TextView comNameTv;
		TextView posTypeTv;
		TextView comSalaryTv;
		TextView comAddressTv;
	}

}
