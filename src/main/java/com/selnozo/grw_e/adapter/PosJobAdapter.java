/*
 * Binds the user's posted jobs (AppPosJob) to list rows showing name, creation time and a
 * review-state label, with sign-up, view and hire counts and a pause/recover icon for states "0"
 * and "2". Tapping that icon or the delete icon stores the row position and an action code in
 * fields shared by all rows, then opens a two-button confirm dialog. The dialog's
 * PostDeleteSelectScrollListener dismisses it and, only for the confirm button, passes position
 * and action code to the SelectTypeScrollListener given at construction. Because the fields are
 * shared, they always hold the values of the latest tap.
 */
package com.selnozo.grw_e.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.listener.SelectTypeScrollListener;
import com.selnozo.grw_e.mode.AppPosJob;
import com.selnozo.grw_e.views.dialog.LoadingDialog;

import java.util.List;

public class PosJobAdapter extends BaseAdapter{

	/**
	 * May be null, in which case getCount reports 0 rows.
	 */
	private List<AppPosJob> jobs;
	private final Context context;
	private SelectTypeScrollListener scrollListener;
	/**
	 * Action code sent on confirm: 0 pauses a job in state "2", 1 recovers a job in state "0", 2
	 * deletes.
	 */
	private int posType;
	/**
	 * Row index of the latest tapped row, read when the dialog is confirmed.
	 */
	private int positionId;
	/**
	 * The dialog opened by the latest tap; the confirm listener dismisses this one.
	 */
	private Dialog dialog;
	
	public PosJobAdapter(Context context,List<AppPosJob> jobs,SelectTypeScrollListener scrollListener) {
		this.jobs = jobs;
		this.context = context;
		this.scrollListener = scrollListener;
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so the caller must do that
	 * for the list to redraw.
	 */
	public void setList(List<AppPosJob> jobs){
		this.jobs = jobs;
	}
	
	@Override
	public int getCount() {
		return jobs == null ? 0 : jobs.size();
	}

	@Override
	public AppPosJob getItem(int position) {
		return jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Child views of one row, stored in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder{
		TextView posNameTv;
		TextView posTypeTv;
		ImageView posPauseTv;
		ImageView posDeleteTv;
		TextView posTimeTv;
		TextView baoMingTv;
		TextView liulanTv;
		TextView ruzhiTv;
		View bottomLl;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.me_pos_job_list_item, parent, false);
			viewHolder.posNameTv = (TextView) convertView.findViewById(R.id.posNameTvId);
			viewHolder.posTypeTv = (TextView) convertView.findViewById(R.id.posTypeTvId);
			viewHolder.posPauseTv = (ImageView) convertView.findViewById(R.id.posPauseTvId);
			viewHolder.posDeleteTv = (ImageView) convertView.findViewById(R.id.posDeleteTvId);
			viewHolder.posTimeTv = (TextView) convertView.findViewById(R.id.posTimeTvId);
			viewHolder.baoMingTv = (TextView) convertView.findViewById(R.id.baoMingTvId);
			viewHolder.liulanTv = (TextView) convertView.findViewById(R.id.liulanTvId);
			viewHolder.ruzhiTv = (TextView) convertView.findViewById(R.id.ruzhiTvId);
			viewHolder.bottomLl = convertView.findViewById(R.id.bottomLlId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Kept final so the click listeners below read this row's job, not one bound later to the
		// same view.
		final AppPosJob job = jobs.get(position);
		viewHolder.posNameTv.setText(job.pos_name);
		viewHolder.posTimeTv.setText(job.create_time);
		// Each branch sets both the icon and the counts visibility, because a recycled row may
		// carry the other state's settings; for example BaoMing 5 shows "报名(5)". Other values set
		// neither, so a recycled row keeps its previous label and visibility.
		if("0".equals(job.pos_check_type)){
			viewHolder.posTypeTv.setText("已通过");
			viewHolder.bottomLl.setVisibility(View.VISIBLE);
			viewHolder.posPauseTv.setVisibility(View.VISIBLE);
			viewHolder.posPauseTv.setImageResource(R.drawable.me_pos_recover);
			viewHolder.baoMingTv.setText("报名("+job.BaoMing+")");
			viewHolder.liulanTv.setText("浏览("+job.YouLan+")");
			viewHolder.ruzhiTv.setText("入职("+job.RuZhi+")");
		}else if("1".equals(job.pos_check_type)){
			viewHolder.posTypeTv.setText("审核中");
			viewHolder.posPauseTv.setVisibility(View.GONE);
			viewHolder.bottomLl.setVisibility(View.GONE);
		}else if("2".equals(job.pos_check_type)){
			viewHolder.posTypeTv.setText("已通过");
			viewHolder.bottomLl.setVisibility(View.VISIBLE);
			viewHolder.baoMingTv.setText("报名("+job.BaoMing+")");
			viewHolder.liulanTv.setText("浏览("+job.YouLan+")");
			viewHolder.ruzhiTv.setText("入职("+job.RuZhi+")");
			viewHolder.posPauseTv.setVisibility(View.VISIBLE);
			viewHolder.posPauseTv.setImageResource(R.drawable.me_pos_pause);
		}else if("3".equals(job.pos_check_type)){
			viewHolder.posTypeTv.setText("未通过");
			viewHolder.posPauseTv.setVisibility(View.GONE);
			viewHolder.bottomLl.setVisibility(View.GONE);
		}
		
		// Replaced on every bind so position and job match the current row; in states "1" and "3"
		// the icon is hidden, and taps only act in states "0" and "2".
		viewHolder.posPauseTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("0".equals(job.pos_check_type)){//暂停的岗位
					posType = 1;
					positionId = position;
					// Button types 1 and 2 pair with the labels cancel and confirm; only type 2
					// triggers the action.
					dialog = LoadingDialog.createCommoneDialog(context, "友情提示", "是否确认恢复岗位?", new PostDeleteSelectScrollListener(), new int[]{1,2}, new String[]{"取消","确定"});
				}else if("2".equals(job.pos_check_type)){//正常的岗位
					posType = 0;
					positionId = position;
					dialog = LoadingDialog.createCommoneDialog(context, "友情提示", "是否确认暂停岗位?", new PostDeleteSelectScrollListener(), new int[]{1,2}, new String[]{"取消","确定"});
				}
			}
		});
		
		// Offered in every review state, unlike pause/recover.
		viewHolder.posDeleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positionId = position;
				posType = 2;
				dialog = LoadingDialog.createCommoneDialog(context, "友情提示", "是否确认删除岗位?", new PostDeleteSelectScrollListener(), new int[]{1,2}, new String[]{"取消","确定"});
			}
		});
		
		
		return convertView;
	}
	
	/**
	 * A new instance per tap, but every instance reads the adapter's shared dialog, positionId and
	 * posType.
	 */
	class PostDeleteSelectScrollListener implements SelectScrollListener{
		
		@Override
		public void selectType(int type) {
			// Dismissed for either button before deciding whether to forward.
			dialog.dismiss();
			if(type == 2){
				scrollListener.selectType(positionId, posType);
			}
		}
	}

}
