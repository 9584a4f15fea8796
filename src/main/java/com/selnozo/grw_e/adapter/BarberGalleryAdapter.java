/*
 * Feeds an image-only Gallery from a list of AppRecommendJobInfo records and maps each position
 * back into that list by modulo. Each cell reuses a ViewHolder and is sized to the full screen
 * width, with a height of 30 percent of that width. The picture comes from the record's img field
 * and is loaded through the shared ImageLoader.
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
import com.selnozo.grw_e.mode.AppRecommendJobInfo;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BarberGalleryAdapter extends BaseAdapter {

	private Context context;
	private List<AppRecommendJobInfo> lists;
	private Gallery gallery;

	public BarberGalleryAdapter(Context context, List<AppRecommendJobInfo> lists, Gallery gallery) {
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
		// Folds the position into the list. With 3 records, position 7 gives 7 % 3 = 1, the second
		// record. The list must not be empty, because the modulo divides by its size.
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
					R.layout.header_gallery_item, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.home_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        int width = GlobalUtils.getWidthPixels(context);  
        // The height is 30 percent of the screen width, truncated to an int. A 1080-pixel-wide
        // screen gives 324 pixels.
        int height = (int) (width * 0.3);  
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        holder.imageView.setLayoutParams(params);

		ImageLoader.getInstance().displayImage(
				GlobalUtils.getSystemImage(lists.get(position % lists.size()).img), holder.imageView,
				GlobalUtils.getDisplayImageOptions());
		return convertView;
	}

	public class ViewHolder {
		ImageView imageView;
	}
}
