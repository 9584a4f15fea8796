/*
 * Binds AppApplyJob records to interview rows, reusing row views through a ViewHolder stored in
 * each view's tag. Each bind fills in the job texts, shows an optional checkbox tied to
 * job.isCheck, and attaches three handlers. The detail link opens the worker detail screen. The
 * state toggle shows or hides the detail panel and reports the job id as read through
 * AppWorkerCtr. When Status is "1", the confirm and cancel buttons pass the row position and 0 or
 * 1 to the SelectTypeScrollListener given to the constructor. setList and setCheckBoxVisable only
 * change fields, so they take effect on the next getView pass.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectTypeScrollListener;
import com.selnozo.grw_e.mode.AppApplyJob;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.StringUtils;

import java.util.List;

/**
 * @说明 面试adapter
 * 
 */
public class MyInterviewAdapter extends BaseAdapter implements ActivityListener{
	private LayoutInflater inflater;
	/**
	 * This may be null, in which case getCount reports zero rows.
	 */
	private List<AppApplyJob> jobs;
	private SelectTypeScrollListener listener;//点击确认或者取消的时候调用
	private AppWorkerCtr workerCtr;
	private Context context;
	/**
	 * A single flag covers every row. Its default of false hides all checkboxes.
	 */
	private boolean checkBoxVisable = false;

	public MyInterviewAdapter(Context context, List<AppApplyJob> jobs, SelectTypeScrollListener listener) {
		inflater = LayoutInflater.from(context);
		// Passing this makes the adapter receive the results of sendUpdateSelnoZoRead; both
		// callbacks are empty.
		workerCtr = new AppWorkerCtr(this);
		this.context = context;
		this.jobs = jobs;
		this.listener = listener;
	}

	public void setList(List<AppApplyJob> list) {
		jobs = list;
	}

	@Override
	public int getCount() {
		return jobs == null ? 0 : jobs.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns null for every position. Row data is read straight from jobs inside
		// getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setCheckBoxVisable(boolean visable){
		this.checkBoxVisable = visable;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.my_interview_list_item, parent, false);
			viewHolder.jobStateDetailRl = convertView.findViewById(R.id.jobStateDetailRlId);
			viewHolder.resumeStateCb = (CheckBox) convertView.findViewById(R.id.resumeStateCbId);
			viewHolder.posNameTv = (TextView) convertView.findViewById(R.id.posNameTvId);
			viewHolder.messageTv = (TextView) convertView.findViewById(R.id.messageTvId);
			viewHolder.posSalaryTv = (TextView) convertView.findViewById(R.id.posSalaryTvId);
			viewHolder.comNameTv = (TextView) convertView.findViewById(R.id.comNameTvId);
			viewHolder.applyStrTv = (TextView) convertView.findViewById(R.id.applyStrTvId);
			viewHolder.applyTimeTv = (TextView) convertView.findViewById(R.id.applyTimeTvId);
			viewHolder.jobDetailTv = (TextView) convertView.findViewById(R.id.jobDetailTvId);
			viewHolder.jobStateDetailTv = (TextView) convertView.findViewById(R.id.jobStateDetailTvId);
			viewHolder.typeTv = (TextView) convertView.findViewById(R.id.typeTvId);
			viewHolder.jobDescTv = (TextView) convertView.findViewById(R.id.jobDescTvId);
			viewHolder.jobTimeTv = (TextView) convertView.findViewById(R.id.jobTimeTvId);
			viewHolder.jobConfirmTv = (TextView) convertView.findViewById(R.id.jobConfirmTvId);
			viewHolder.jobCancelTv = (TextView) convertView.findViewById(R.id.jobCancelTvId);
			viewHolder.meJobDescTv = (TextView) convertView.findViewById(R.id.meJobDescTvId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final AppApplyJob job = jobs.get(position);
		if(checkBoxVisable){
			// The checked state comes from the model on each bind, so a recycled checkbox never
			// shows the previous row's tick. Clicking flips job.isCheck at the same moment the
			// checkbox flips itself, which keeps the two in step.
			viewHolder.resumeStateCb.setChecked(job.isCheck);
			viewHolder.resumeStateCb.setVisibility(View.VISIBLE);
			viewHolder.resumeStateCb.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					job.isCheck = !job.isCheck;
				}
			});
		}else{
			// Hiding the checkbox leaves job.isCheck as it was.
			viewHolder.resumeStateCb.setVisibility(View.GONE);
		}
		viewHolder.posNameTv.setText(job.pos_name);
		viewHolder.messageTv.setText(job.Message);
		viewHolder.posSalaryTv.setText(job.pos_salary);
		viewHolder.comNameTv.setText(job.com_name);
		// Click handlers are replaced on every bind so they capture this row's job rather than the
		// one bound to a recycled view earlier.
		viewHolder.jobDetailTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.entryWorkerDetail(context, job.pos_id, job.com_id);
			}
		});
		
		// This final copy lets the anonymous listener reach this row's detail panel.
		final ViewHolder holder = viewHolder;
		
		viewHolder.jobStateDetailTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click flips the panel between VISIBLE and GONE. A first click on a hidden
				// panel shows it, and a second click hides it.
				holder.jobStateDetailRl.setVisibility(holder.jobStateDetailRl.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
				// The read update is sent on every click, both opening and closing, but only when
				// job.id is non-empty.
				if(!StringUtils.isEmptyString(job.id)){
					workerCtr.sendUpdateSelnoZoRead(job.id);
				}
			}
		});
		
		// Only the first faceData entry is shown; if the list is null or empty, these two texts
		// are cleared.
		if (job.faceData != null && job.faceData.size() > 0) {
			viewHolder.applyTimeTv.setText(job.faceData.get(0).create_time);
			viewHolder.applyStrTv.setText(job.faceData.get(0).value);
		} else {
			viewHolder.applyTimeTv.setText("");
			viewHolder.applyStrTv.setText("");
		}
		// A null Status or any value other than "1" hides the confirm button, the cancel button
		// and the description.
		if("1".equals(job.Status)){
			viewHolder.jobConfirmTv.setVisibility(View.VISIBLE);
			viewHolder.jobCancelTv.setVisibility(View.VISIBLE);
			viewHolder.meJobDescTv.setVisibility(View.VISIBLE);
			viewHolder.jobConfirmTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirm passes 0 and cancel passes 1. Both pass the position captured when
					// this row was bound.
					listener.selectType(position, 0);
				}
			});
			viewHolder.jobCancelTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.selectType(position, 1);
				}
			});
		}else{
			viewHolder.jobConfirmTv.setVisibility(View.GONE);
			viewHolder.jobCancelTv.setVisibility(View.GONE);
			viewHolder.meJobDescTv.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		TextView typeTv;
		TextView comNameTv;
		View jobStateDetailRl;
		TextView posSalaryTv;
		TextView posNameTv;
		TextView jobDescTv;
		TextView applyStrTv;
		TextView jobTimeTv;
		TextView jobDetailTv;
		TextView jobStateDetailTv;
		TextView applyTimeTv;
		TextView messageTv;
		TextView jobConfirmTv;
		TextView jobCancelTv;
		TextView meJobDescTv;
		CheckBox resumeStateCb;
	}

	/**
	 * Results of the read update are not acted on, whether it succeeds or fails.
	 */
	@Override
	public void onAPIDataSuccess(String tag) {
	}

	@Override
	public void onAPIDataFailure(String ret, String tag) {
	}

}
