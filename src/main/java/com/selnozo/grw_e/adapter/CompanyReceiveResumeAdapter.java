/*
 * Binds AppCompanyResume records to rows that show the avatar, name, position, salary and account,
 * an optional selection checkbox, and a bottom panel that expands to show three label/value rows
 * and a strip of action buttons. getView inflates a row once and keeps its child views in a
 * ViewHolder stored as the view's tag. It then rebinds every field on each call, because a
 * recycled row still holds the previous item's values. setList and setCheckBoxVisable only change
 * fields, so the list reflects them on the next getView pass. Expanding a row whose fol_is_read is
 * "0" sends its position to the SelectScrollListener passed to the constructor.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.mode.AppCompanyResume;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 企业收到的简历
 */
public class CompanyReceiveResumeAdapter extends BaseAdapter{
	
	private List<AppCompanyResume> resumes;
	private Context context ;
	private boolean checkBoxVisable = false ;
	/**
	 * Action button labels. Index 0 opens the phone dialog and index 1 opens the interview
	 * invitation, so this order must match the index test in the click handler in getView.
	 */
	private String[] itemValues ;
	private SelectScrollListener scrollListener ;
	private LayoutInflater inflater;
	
	public CompanyReceiveResumeAdapter(Context context , List<AppCompanyResume> resumes ,SelectScrollListener scrollListener){
		this.resumes = resumes;
		this.context = context;
		this.scrollListener = scrollListener ;
		this.itemValues = new String[]{"立即联系","邀请面试"};
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setList(List<AppCompanyResume> resumes) {
		this.resumes = resumes;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives; getItem
		// and getView still read the list directly.
		return resumes == null ? 0 : resumes.size();
	}

	@Override
	public AppCompanyResume getItem(int position) {
		return resumes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setCheckBoxVisable(boolean checkBoxVisable){
		this.checkBoxVisable = checkBoxVisable;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.me_company_resume_list_item, parent ,false);
			
			viewHolder.resumeStateCb = (CheckBox) convertView.findViewById(R.id.resumeStateCbId);
			viewHolder.iconIv = (ImageView) convertView.findViewById(R.id.iconIvId);
			viewHolder.usernameTv = (TextView) convertView.findViewById(R.id.usernameTvId);
			viewHolder.posNameTv = (TextView) convertView.findViewById(R.id.posNameTvId);
			viewHolder.posSalaryTv = (TextView) convertView.findViewById(R.id.posSalaryTvId);
			viewHolder.mobileTv = (TextView) convertView.findViewById(R.id.mobileTvId);
			viewHolder.isReadIv = (ImageView) convertView.findViewById(R.id.isReadIvId);
			viewHolder.touchTv = convertView.findViewById(R.id.touchTvId);
			viewHolder.arrowTv = (TextView) convertView.findViewById(R.id.arrowTvId);
			viewHolder.bottomLl = (LinearLayout) convertView.findViewById(R.id.bottomLlId);
			
			viewHolder.comAddressIc = convertView.findViewById(R.id.comAddressIcId);
			viewHolder.posTypeIc = convertView.findViewById(R.id.posTypeIcId);
			viewHolder.homeTownIc = convertView.findViewById(R.id.homeTownIcId);
			viewHolder.resumeStateLl = (LinearLayout) convertView.findViewById(R.id.resumeStateLlId);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	
		final AppCompanyResume resume = resumes.get(position);
		
		if (checkBoxVisable) {
			// The checked state is kept on the model's isCheck flag, not on the view. A recycled
			// CheckBox is therefore reset from the current item each time, and the click listener
			// flips the flag in step with the box's own toggle.
			viewHolder.resumeStateCb.setChecked(resume.isCheck);
			viewHolder.resumeStateCb.setVisibility(View.VISIBLE);
			viewHolder.resumeStateCb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					resume.isCheck = !resume.isCheck;
				}
			});
		}
		else {
			viewHolder.resumeStateCb.setVisibility(View.GONE);
		}
		
		ImageLoader.getInstance().displayImage(GlobalUtils.getSystemImage(resume.user_avatar_url), viewHolder.iconIv, GlobalUtils.getHeadDisplayImageOptions());
		viewHolder.usernameTv.setText(resume.user_name);
		viewHolder.posNameTv.setText(resume.pos_name);
		viewHolder.posSalaryTv.setText(resume.pos_salary);
		viewHolder.mobileTv.setText(resume.user_login_account);
		// Only the exact value "0" shows the isReadIv marker; any other value, including null,
		// hides it.
		if ("0".equals(resume.fol_is_read)) {
			viewHolder.isReadIv.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.isReadIv.setVisibility(View.GONE);
		}

		// The anonymous listener needs a final local, and viewHolder is assigned in two branches,
		// so this copy is what the listener captures.
		final ViewHolder holder = viewHolder;
		
		// Expanded or collapsed is recorded only in bottomLl's visibility and the arrow drawable,
		// not on the item, and getView does not reset either of them.
		viewHolder.touchTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (holder.bottomLl.getVisibility() == View.VISIBLE) {
					holder.bottomLl.setVisibility(View.GONE);
					holder.arrowTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.show_down, 0, 0, 0);
				}
				else {
					// selectType is called only when the panel is expanding and the item's
					// fol_is_read is "0"; collapsing never notifies the listener.
					if ("0".equals(resume.fol_is_read)) {
						scrollListener.selectType(position);
					}
					
					holder.bottomLl.setVisibility(View.VISIBLE);
					holder.arrowTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.show_up, 0, 0, 0);
				}
			}
		});
		
		((TextView)viewHolder.comAddressIc.findViewById(R.id.itemNameTvId)).setText("所在地区");
		((TextView)viewHolder.comAddressIc.findViewById(R.id.itemValueTvId)).setText(resume.resume_stay_address);
		
		((TextView)viewHolder.posTypeIc.findViewById(R.id.itemNameTvId)).setText("工种");
		((TextView)viewHolder.posTypeIc.findViewById(R.id.itemValueTvId)).setText(resume.t_name);
		
		((TextView)viewHolder.homeTownIc.findViewById(R.id.itemNameTvId)).setText("家乡");
		((TextView)viewHolder.homeTownIc.findViewById(R.id.itemValueTvId)).setText(resume.resume_permanent_address);
		
		// The strip is cleared first because the row may be recycled; without this, each bind
		// would append two more buttons.
		viewHolder.resumeStateLl.removeAllViews();
		
		int itemCount = itemValues.length ;
		
		for (int status = 0; status < itemCount; status++) {
			TextView itemTv = new TextView(context);
			// Each button gets a weight of 1.0, so the strip is split evenly: with two labels,
			// each takes half the width.
			itemTv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
			itemTv.setGravity(Gravity.CENTER);
			// Every button except the last gets a divider drawable on its right, so with two
			// labels only index 0 has one.
			if (status < itemCount - 1) {
				itemTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.h_line, 0);
			}
			itemTv.setTextAppearance(context, R.style.textview_white_small_small);
			itemTv.setText(itemValues[status]);
			itemTv.setTag(status);
			final int  finalStatus = status ; 
			itemTv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dials the same user_login_account value that mobileTv shows; index 1 opens
					// the invitation using fol_id instead.
					if(finalStatus ==0){
						GlobalUtils.phoneDialog(resume.user_login_account, context);
					}else{
						IntentUtils.entryInvitationFace(context,resume.fol_id);
					}
			
				}
			});
			viewHolder.resumeStateLl.addView(itemTv);
		}
		
		return convertView;
	}
	
	/**
	 * Child views found once at inflation. comAddressIc, posTypeIc and homeTownIc are containers
	 * whose itemNameTvId and itemValueTvId children are looked up again on every bind.
	 */
	public class ViewHolder{
		CheckBox resumeStateCb;
		ImageView iconIv;
		TextView usernameTv;
		TextView posNameTv;
		TextView posSalaryTv;
		TextView mobileTv;
		ImageView isReadIv;
		View touchTv;
		TextView arrowTv;
		LinearLayout bottomLl;
		
		View comAddressIc;
		View posTypeIc;
		View homeTownIc;
		LinearLayout resumeStateLl;
	}
}
