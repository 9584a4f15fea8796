/*
 * Binds a list of AppPublish replies to list rows, one row per reply. Recycled row views carry a
 * ViewHolder in their tag, so each row's two TextViews are looked up only once. The rows come from
 * the list given to the constructor or the last one passed to setList, and a null list shows no
 * rows.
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

/**
 * The replies of one posted message, one row each: "user：text" and the time, in the same form as
 * the reply line of the message list.
 */
public class MessageDetailAdapter extends BaseAdapter {

	private Context context;
	/**
	 * May be null; getCount then reports zero rows, so getView is never asked for a position.
	 */
	private List<AppPublish> publishs;

	public MessageDetailAdapter(Context context, List<AppPublish> publishs) {
		this.context = context;
		this.publishs = publishs;
	}

	/**
	 * Only swaps the list reference; callers call notifyDataSetChanged.
	 */
	public void setList(List<AppPublish> publishs) {
		this.publishs = publishs;
	}

	@Override
	public int getCount() {
		return publishs == null ? 0 : publishs.size();
	}

	@Override
	public Object getItem(int position) {
		return publishs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A fresh row is inflated against parent without attaching it, because the list view
		// attaches rows itself; its TextViews are cached in the tag. A recycled row gets its
		// holder back from that tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.me_message_detail_list_item, parent, false);
			viewHolder.replayDescTv = (TextView) convertView.findViewById(R.id.replayDescTvId);
			viewHolder.replayimeTv = (TextView) convertView.findViewById(R.id.replayimeTvId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AppPublish publish = publishs.get(position);
		// Joins user and text with a full-width colon: user "A" and text "ok" give "A：ok". A null
		// field is shown as the text "null" by string concatenation.
		viewHolder.replayDescTv.setText(publish.new_user + "：" + publish.new_value);
		viewHolder.replayimeTv.setText(publish.create_time);
		return convertView;
	}

	public class ViewHolder {
		TextView replayDescTv;
		TextView replayimeTv;
	}
}
