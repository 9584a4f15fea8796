/*
 * Lists bus route options from the Tencent map SDK's QBusRouteInfo results. For each route it
 * gathers the names of segments whose walkDirectionType is 0, rebuilds a row of single-line
 * TextViews in a LinearLayout from those names, then shows the route distance in metres and time
 * in minutes. A null entry instead shows a toast and blanks the row.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.tencent.tencentmap.mapsdk.route.QBusRouteInfo;

import java.util.ArrayList;
import java.util.List;

public class RouteSearchAdapter extends BaseAdapter {
	public Context context;
	public List<QBusRouteInfo> list;
	public int route;

	public RouteSearchAdapter(Context context, List<QBusRouteInfo> list, int route) {
		this.context = context;
		this.list = list;
		this.route = route;
	}

	@Override
	public int getCount() {
		// A null list yields an empty list view.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.routesearch_list_item, null);
			viewHolder.tv_bus_line = (LinearLayout) convertView.findViewById(R.id.tv_bus_line);
			viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_start_way = (TextView) convertView.findViewById(R.id.tv_start_way);
			viewHolder.tv_end_way = (TextView) convertView.findViewById(R.id.tv_end_way);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final QBusRouteInfo bus = list.get(position);

		// A null entry falls to the else branch, which shows a toast and clears the row's line
		// views and texts.
		if (!"".equals(bus) && bus != null) {
			List<String> lists = new ArrayList<>();
			// Segments with any other walkDirectionType add no name.
			for (int i = 0; i < bus.routeSegmentList.size(); i++) {
				if (bus.routeSegmentList.get(i).walkDirectionType == 0) {
					// Five trailing spaces separate the names in the row; a null name concatenates
					// to "null     ", and the replace turns it into five spaces.
					String segmentName = (bus.routeSegmentList.get(i).name + "     ").replace("null", "");
					lists.add(segmentName);

				}
			}

			// 5 dp converted to pixels; for example a density of 3.0 gives 15.
			int topmargin = (int) (5 * GlobalUtils.getDensity(context));
			int bottommargin = (int) (5 * GlobalUtils.getDensity(context));
			// a recycled row still holds the line views of its previous route
			viewHolder.tv_bus_line.removeAllViews();
			for (int i = 0; i < lists.size(); i++) {
				TextView textView = new TextView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(layoutParams);
				// The text color is set after the style so it overrides any color the style sets.
				textView.setTextAppearance(context, R.style.textview_white_small_small);
				textView.setSingleLine(true);
				textView.setTextColor(context.getResources().getColor(R.color.font_gray));
				textView.setText(lists.get(i));
				viewHolder.tv_bus_line.addView(textView);
			}

		} else {
			// Shown on every bind of such a row, including rebinds while scrolling.
			CustormToast.showToast("跨城公交无法查询！");
			viewHolder.tv_bus_line.removeAllViews();
			viewHolder.tv_type.setText("");
			viewHolder.tv_time.setText("");
			// Returning here keeps distance and time blank for this row.
			return convertView;
		}

		// For example distance 1200 and time 25 show "1200米" and "25分钟".
		viewHolder.tv_type.setText(bus.distance + "米");
		viewHolder.tv_time.setText(bus.time + "分钟");
		return convertView;
	}

	/**
	 * Cached child views of one route row.
	 */
	public class ViewHolder {
		LinearLayout tv_bus_line;
		TextView tv_type;
		TextView tv_time;
		TextView tv_start_way;
		TextView tv_end_way;
	}

}
