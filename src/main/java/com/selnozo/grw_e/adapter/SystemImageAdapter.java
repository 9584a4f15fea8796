/*
 * Shows a list of built-in images, setting each AppImagePath's icon resource as the background of
 * the row's ImageView and reusing rows through a ViewHolder kept in the view tag.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.mode.AppImagePath;

import java.util.List;

public class SystemImageAdapter extends BaseAdapter {

	private List<AppImagePath> systemImages;
	private Context context;
	
	public SystemImageAdapter(Context context,List<AppImagePath> systemImages) {
		this.context = context;
		this.systemImages = systemImages;
	}
	
	@Override
	public int getCount() {
		// No null check, so the list must be non-null before the ListView asks for the count.
		return systemImages.size();
	}

	@Override
	public Object getItem(int position) {
		return systemImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder{
		ImageView systemImageIv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.system_image_list_item, parent, false);
			// The row layout's ImageView has the id companyImageIvId.
			viewHolder.systemImageIv = (ImageView) convertView.findViewById(R.id.companyImageIvId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AppImagePath imagePath = systemImages.get(position);
		// icon is a drawable resource id; as a background it stretches to the view's bounds
		// instead of following a scale type.
		viewHolder.systemImageIv.setBackgroundResource(imagePath.icon);
		
		return convertView;
	}

}
