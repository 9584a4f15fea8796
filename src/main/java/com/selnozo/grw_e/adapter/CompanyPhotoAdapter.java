/*
 * Feeds a Gallery of company photos from a list of AppImagePath entries and repeats the list by
 * taking each position modulo its size. Each cell reuses a ViewHolder and is set to the full
 * screen width, with a height of 40 percent of that width. The photo is loaded from the entry's
 * path through the shared ImageLoader.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.mode.AppImagePath;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CompanyPhotoAdapter extends BaseAdapter {

	private Context context;
	private List<AppImagePath> lists;
	private Gallery gallery;

	public CompanyPhotoAdapter(Context context, List<AppImagePath> lists, Gallery gallery) {
		this.context = context;
		this.lists = lists;
		this.gallery = gallery;
	}

	@Override
	public int getCount() {
		// Endless gallery: positions wrap around the list
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// The list must not be empty. With 4 photos, position 9 maps to 9 % 4 = 1, the second
		// entry.
		return lists.get(position % lists.size());
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.company_photo_gallery_item, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageIvId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int width = GlobalUtils.getWidthPixels(context);  
		// The height is truncated to an int. A 720-pixel width gives 288 pixels of height.
		int height = (int) (width * 0.4);  
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		holder.imageView.setLayoutParams(params);

		ImageLoader.getInstance().displayImage(
				GlobalUtils.getSystemImage(lists.get(position % lists.size()).path), holder.imageView,
				GlobalUtils.getDisplayImageOptions());
		return convertView;
	}

	public class ViewHolder {
		ImageView imageView;
	}
}
