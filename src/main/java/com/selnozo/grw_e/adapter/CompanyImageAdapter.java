/*
 * Drives a grid of company images that ends with an add-picture cell. Real cells load the image
 * from AppImagePath.path through the shared ImageLoader. They show a delete icon only while the
 * public deleteVisable flag is set. The add cell reuses that same delete ImageView to show the add
 * icon and clears the main image.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.mode.AppImagePath;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CompanyImageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Public and read in getView, so a change takes effect only when the grid is redrawn.
	 */
	public boolean deleteVisable = false;
	private List<AppImagePath> imagePaths;

	public CompanyImageAdapter(Context context, List<AppImagePath> imagePaths) {
		this.context = context;
		this.imagePaths = imagePaths;
	}
	
	// One extra item at the end for the "add picture" cell
	@Override
	public int getCount() {
		// With 2 paths the count is 3: positions 0 and 1 are images and position 2 is the add
		// cell. A null list yields no cells at all.
		return imagePaths == null ? 0 : imagePaths.size() + 1;
	}
	
	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}
	
	@Override
	public long getItemId(int id) {
		return id;
	}
	
	public void setImagePaths(List<AppImagePath> imagePaths){
		this.imagePaths = imagePaths;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.company_image_list_item, parent, false);
			holder.systemImageIv = (ImageView) convertView.findViewById(R.id.companyImageIvId);
			holder.companyDeleteIv = (ImageView) convertView.findViewById(R.id.companyDeleteIvId);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position equal to the list size is the extra add cell.
		if(position == imagePaths.size()){
			holder.companyDeleteIv.setScaleType(ScaleType.FIT_XY);
			holder.companyDeleteIv.setImageResource(R.drawable.icon_addpic_unfocused);
			holder.companyDeleteIv.setBackgroundResource(R.drawable.icon_addpic_unfocused);
			holder.companyDeleteIv.setVisibility(View.VISIBLE);
			// Displaying a null URI clears any image left over from a recycled real cell.
			ImageLoader.getInstance().displayImage(null, holder.systemImageIv);
		}else{
			AppImagePath imagePath = imagePaths.get(position);
			if(deleteVisable){
				holder.companyDeleteIv.setVisibility(View.VISIBLE);
			}else{
				holder.companyDeleteIv.setVisibility(View.GONE);
			}
			// The scale type and background are reset here because a recycled add cell leaves
			// FIT_XY and the add-icon background set.
			holder.companyDeleteIv.setScaleType(ScaleType.CENTER_CROP);
			holder.companyDeleteIv.setImageResource(R.drawable.me_delete);
			holder.companyDeleteIv.setBackgroundResource(0);
			ImageLoader.getInstance().displayImage(GlobalUtils.getSystemImage(imagePath.path),
					holder.systemImageIv, GlobalUtils.getHeadDisplayImageOptions());
		}
		return convertView;
	}
	
	public class ViewHolder {
		ImageView systemImageIv;
		ImageView companyDeleteIv;
	}
}
