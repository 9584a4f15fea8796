package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.mode.AppCategory;

import java.util.List;

/**
 * One-line rows showing AppCategory.ItemName. The selected row gets the selected background and
 * the others the normal one. Tapping a row selects it and reports (row, position) to the
 * adapter's own OnItemClickListener. The list is kept by reference, so callers may refill it and
 * call notifyDataSetChanged.
 */
public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private List<AppCategory> data;
	private int selectedDrawableRes;
	private int normalDrawableRes;
	private float textSize = 15;
	private int selectedPosition = -1;
	private OnItemClickListener onItemClickListener;

	private View.OnClickListener rowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int position = (Integer) view.getTag();
			selectedPosition = position;
			notifyDataSetChanged();
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(view, position);
			}
		}
	};

	public CategoryAdapter(Context context, List<AppCategory> data, int selectedDrawableRes, int normalDrawableRes) {
		this.context = context;
		this.data = data;
		this.selectedDrawableRes = selectedDrawableRes;
		this.normalDrawableRes = normalDrawableRes;
	}

	/** Row text size in sp. */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/** Marks a row as selected without redrawing the list. */
	public void setSelectedPositionNoNotify(int position) {
		this.selectedPosition = position;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = (TextView) LayoutInflater.from(context).inflate(R.layout.choose_item, parent, false);
		} else {
			view = (TextView) convertView;
		}
		view.setTag(position);
		view.setText(data.get(position).ItemName);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setBackgroundResource(position == selectedPosition ? selectedDrawableRes : normalDrawableRes);
		view.setOnClickListener(rowClickListener);
		return view;
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
