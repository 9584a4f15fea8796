/*
 * Binds a list of AppPublish records to message rows in a list view. Each row view is inflated
 * from me_message_list_item only when no recycled view is passed in, and its child views are
 * cached in a ViewHolder kept as the view's tag. Each bind picks the icon from remark, shows the
 * record's new_value and create_time, and shows or hides a bottom section holding the first reply.
 * setList only swaps the list reference, so the new data shows on the next getCount/getView pass.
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

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private List<AppPublish> messages;
	private final Context context;

	public MessageAdapter(Context context, List<AppPublish> messages) {
		this.messages = messages;
		this.context = context;
	}

	public void setList(List<AppPublish> list) {
		messages = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItem are not asked for any position.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public AppPublish getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.me_message_list_item, parent, false);
			viewHolder.messageIv = (ImageView) convertView.findViewById(R.id.messageIvId);
			viewHolder.sendDescTv = (TextView) convertView.findViewById(R.id.usernameTvId);
			viewHolder.sendTimeTv = (TextView) convertView.findViewById(R.id.posNameTvId);
			viewHolder.replayDescTv = (TextView) convertView.findViewById(R.id.replayDescTvId);
			viewHolder.replayimeTv = (TextView) convertView.findViewById(R.id.replayimeTvId);
			viewHolder.bottomLl = convertView.findViewById(R.id.bottomLlId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AppPublish appPublish = messages.get(position);
		// A remark of exactly "1" picks the advice icon. Any other value, including null, picks
		// the message icon. Writing "1".equals avoids a null dereference.
		if("1".equals(appPublish.remark)){
			viewHolder.messageIv.setBackgroundResource(R.drawable.me_advice);
		}else{
			viewHolder.messageIv.setBackgroundResource(R.drawable.me_mesage_icon);
		}
		viewHolder.sendDescTv.setText(appPublish.new_value);
		viewHolder.sendTimeTv.setText(appPublish.create_time);
		// Visibility is set in both branches because a recycled row keeps the previous row's
		// state. Only replyInfo.get(0) is shown, even when there are more replies.
		if(appPublish.replyInfo==null||appPublish.replyInfo.size()==0){
			viewHolder.bottomLl.setVisibility(View.GONE);
		}else{
			viewHolder.bottomLl.setVisibility(View.VISIBLE);
			AppPublish reply=appPublish.replyInfo.get(0);
			// The text joins the two values with a full-width colon. For example, new_user "A" and
			// new_value "ok" give "A：ok".
			viewHolder.replayDescTv.setText(reply.new_user + "：" + reply.new_value);
			viewHolder.replayimeTv.setText(reply.create_time);
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView messageIv;
		TextView sendDescTv ;
		TextView sendTimeTv ;
		TextView replayDescTv ;
		TextView replayimeTv ;
		View bottomLl;
	}
}
