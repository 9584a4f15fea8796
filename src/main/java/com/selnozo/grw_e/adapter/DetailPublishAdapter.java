/*
 * Lists AppPublish posts with author, time and content, plus the first reply under the post when
 * there is one. Rows are recycled through a ViewHolder kept in the view tag, so the two reply
 * views are explicitly shown or hidden on every bind.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.mode.AppPublish;

import java.util.List;

public class DetailPublishAdapter extends BaseAdapter{
	
	private List<AppPublish> publishs;
	private final Context context;
	
	public DetailPublishAdapter( Context context , List<AppPublish> publishs){
		this.publishs = publishs;
		this.context = context;
	}
	
	public void setList(List<AppPublish> publishs) {
		this.publishs = publishs;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; setList swaps the list without notifying, so callers must
		// refresh the view themselves.
		return publishs == null ? 0 : publishs.size();
	}

	@Override
	public AppPublish getItem(int position) {
		return publishs.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.detail_publish_list_item, parent ,false);
			
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTvId);
			viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTvId);
			viewHolder.publishContentTv = (TextView) convertView.findViewById(R.id.publishContentTvId);
			viewHolder.publishBackTv = (TextView) convertView.findViewById(R.id.publishBackTvId);
			viewHolder.timeBackTv = (TextView) convertView.findViewById(R.id.timeBackTvId);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		AppPublish appPublish = publishs.get(position);
		
		// The author name is always shown with the 工友： prefix; a null user_name appears as the
		// text "null".
		viewHolder.nameTv.setText("工友："+appPublish.user_name);
		viewHolder.timeTv.setText(appPublish.create_time);
		viewHolder.publishContentTv.setText(appPublish.new_value);
		
		// Only element 0 of replyInfo is shown, and any later replies are not displayed. A null or
		// empty list hides both reply views so that a recycled row does not keep an earlier item's
		// reply.
		if (appPublish.replyInfo != null && appPublish.replyInfo.size() > 0) {
			viewHolder.publishBackTv.setVisibility(View.VISIBLE);
			viewHolder.timeBackTv.setVisibility(View.VISIBLE);
			
			// Joins the reply author and text with a full-width colon, for example name：text.
			viewHolder.publishBackTv.setText(appPublish.replyInfo.get(0).user_name+"："+appPublish.replyInfo.get(0).new_value);
			viewHolder.timeBackTv.setText(appPublish.replyInfo.get(0).create_time);
		}
		else {
			viewHolder.publishBackTv.setVisibility(View.GONE);
			viewHolder.timeBackTv.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		TextView nameTv;
		TextView timeTv;
		TextView publishContentTv;
		TextView publishBackTv;
		TextView timeBackTv;
	}

}
