/*
 * Drives a job-detail screen built from one inflated layout. The constructor looks up every
 * sub-view, shows the supplied dialog and asks an AppJobCtr, which gets this object as its
 * listener, to fetch the job by id. On a success callback with the job-info tag, the job is copied
 * from the controller and refreshView fills each section from it and from the controller's
 * comTables, evaluates, otherJobs and maybeJobs lists. A section whose data is null or empty is
 * hidden together with its title. Either callback dismisses the dialog, and tapping a job in the
 * other-job or fit-job lists opens that job and finishes the host activity.
 */
package com.selnozo.grw_e.views.custorm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.DetailJobAdapter;
import com.selnozo.grw_e.adapter.DetailPublishAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.mode.AppPublish;
import com.selnozo.grw_e.service.AppJobCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.SpannableStringUtils;
import com.selnozo.grw_e.utils.SpannableStringUtils.SpanText;
import com.selnozo.grw_e.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the deprecation warning for setTextAppearance(Context, int), which is used to style
 * the generated chips.
 */
@SuppressWarnings("deprecation")
public class JobInfoView implements OnClickListener,ActivityListener{
	/**
	 * Host activity: used for inflation, adapters, density lookups, starting other screens and
	 * finishing itself after a job is picked.
	 */
	private Activity context;
	private View jobDetailView;
	/**
	 * Stays null until onAPIDataSuccess copies it from the controller; refreshView does nothing
	 * while it is null.
	 */
	public AppJob job;
	/**
	 * Shown by loadData and dismissed by both API callbacks, whatever the request tag.
	 */
	public Dialog dialog;
	
	private TextView posNameTv,comNameTv,recruitCountTv,signCountTv,faceTimeTv,faceFinshTv,faceAddressTv,posPropertyTv,
	salaryTitleTv,salaryTv,trialTv,salaryFromTv,
	welfareTv,jobDemandTv,jobDutyTv,ageTv,educationTv,sexTv,
	isTrainTv,workerTimeTitleTv,workerTimeTv,workerEnvTitleTv,jobDemandTitleTv,jobDutyTitleTv;
	private TextView wokerAddressTitleTv,wokerAddressTv,wokerAddressMapTv,publishTitleTv,ohterJobTitleTv;
	private ListView publishLv,otherJobLv;
	private LinearLayout workerEnvLl;
	private ListView fitJobLv;
	private TextView fitJobTitleTv;
	private TextView welfareTitleTv;
	private LinearLayout comFeatureLl;
	private TextView comFeatureTitleTv;
	
	/**
	 * Holds the fetched job plus the feature, evaluation and job lists; the refresh methods read
	 * these public fields directly.
	 */
	private AppJobCtr jobCtr;
	/**
	 * Rebuilt from pos_environment on every refresh of the work-environment section.
	 */
	List<String> fuliList;
	/**
	 * Views are looked up before the request is sent, so every field is set by the time a callback
	 * calls refreshView.
	 */
	public JobInfoView(Activity context, Dialog dialog, String jobJoinId) {
		super();
		this.context = context;
		this.dialog = dialog;
		this.jobCtr = new AppJobCtr(this);
		initView();
		loadData(jobJoinId);
	}
	
	@SuppressLint("InflateParams")
	private void initView() {
		// Inflated with a null parent, so the root element's layout params only take effect once a
		// caller adds getView() to a container.
		jobDetailView = LayoutInflater.from(context).inflate(R.layout.job_detail_view, null);
		initJobComView();
		initComFeatureView();
		initSalaryView();
		initwelfareView();
		initWorkTimeView();
		initWorkEvnView();
		initBasicView();
		initJobDemandView();
		initJobDutyView();
		initworkerAddressView();
		initPublishView();
		initOtherJobView();
		initFitJobView();
	}

	private void loadData(String jobJoinId) {
		dialog.show();
		jobCtr.sendGetJobInfo(jobJoinId);
	}
	
	/**
	 * Safe to call before data arrives because of the null check; each section method shows or
	 * hides its own views, so calling it again redraws cleanly.
	 */
	public void refreshView(){
		if(job != null){
			refreshJobComView();
			refreshComFeatureView();
			refreshSalaryView();
			refreshwelfareView();
			refreshWorkTimeView();
			refeshWorkEvnView();
			refeshBasicView();
			refreshJobDemandView();
			refreshJobDutyView();
			refreshworkerAddressView();
			refreshPublishView();
			refreshOtherJobView();
			refeshFitJobView();
		}
	}
	
	
	
	private void initJobComView() {
		posNameTv = (TextView) jobDetailView.findViewById(R.id.posNameTvId);
		comNameTv = (TextView) jobDetailView.findViewById(R.id.comNameTvId);
		recruitCountTv = (TextView) jobDetailView.findViewById(R.id.recruitCountTvId);
		signCountTv = (TextView) jobDetailView.findViewById(R.id.signCountTvId);
		faceTimeTv = (TextView) jobDetailView.findViewById(R.id.faceTimeTvId);
		faceFinshTv = (TextView) jobDetailView.findViewById(R.id.faceFinshTvId);
		faceAddressTv = (TextView) jobDetailView.findViewById(R.id.faceAddressTvId);
		posPropertyTv = (TextView) jobDetailView.findViewById(R.id.posPropertyTvId);
	}

	private void refreshJobComView() {
		posNameTv.setText(job.pos_name);
		comNameTv.setText(job.com_name);
		// Builds a gray label followed by an orange value; with pos_person_count 5 the orange part
		// reads "5人".
		recruitCountTv.setText(orangeSpannableString("招聘人数：",(job.pos_person_count+"人")));
		signCountTv.setText(orangeSpannableString("报名人数：", (job.pos_bm+"人")));
		if(!StringUtils.isEmptyString(job.face_time)){
			faceTimeTv.setText("面试时间："+job.face_time);
			faceTimeTv.setVisibility(View.VISIBLE);
		}else{
			faceTimeTv.setVisibility(View.GONE);
		}
		// Three cases: a positive count shows the days left (3 gives "3天"), zero shows the today
		// text, and a negative value shows the passed-interview text.
		if (job.daoji_time > 0) {
			faceFinshTv.setText(orangeSpannableString("面试倒计时：", (job.daoji_time+"天")));
		} else if(job.daoji_time == 0) {
			faceFinshTv.setText(orangeSpannableString("面试倒计时：", ("今日面试")));
		} else {
			faceFinshTv.setText(orangeSpannableString("面试倒计时：", ("已过面试时间")));
		}
		
		if(!StringUtils.isEmptyString(job.fac_place)){
			faceAddressTv.setText("面试地点："+job.fac_place);
			faceAddressTv.setVisibility(View.VISIBLE);
		}else{
			faceAddressTv.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmptyString(job.pos_property)){
			posPropertyTv.setText("职位性质："+job.pos_property);
			posPropertyTv.setVisibility(View.VISIBLE);
		}else{
			posPropertyTv.setVisibility(View.GONE);
		}
	}
	
	private void initComFeatureView() {
		comFeatureTitleTv = (TextView) jobDetailView.findViewById(R.id.comFeatureTitleTvId);
		comFeatureLl = (LinearLayout) jobDetailView.findViewById(R.id.comFeatureLlId);
	}

	private void refreshComFeatureView() {
		List<AppCategory> comTables = jobCtr.comTables;
		// Upper bound on how many feature chips are drawn.
		int len = 4;
		if(comTables != null && comTables.size() > 0 ){
			comFeatureLl.setVisibility(View.VISIBLE);
			comFeatureTitleTv.setVisibility(View.VISIBLE);
			// Keeps at most the first four entries; with 6 categories only indexes 0 to 3 are
			// shown, with 2 both are shown.
			comTables = comTables.subList(0, (comTables.size()<4 ? comTables.size() : len) );
			// Converts 5 and 10 density units to pixels; at density 2.0 this gives 10 px of
			// padding and 20 px of margin per chip.
			int padul = (int) (GlobalUtils.getDensity(context) * 5);
			int marginal = (int) (GlobalUtils.getDensity(context) * 10);
			// Clears chips from an earlier refresh so repeated refreshes do not append duplicates.
			comFeatureLl.removeAllViews();
			for (int i = 0; i < comTables.size(); i++) {
				TextView featureTv = new TextView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(marginal, marginal, marginal, marginal);
				featureTv.setLayoutParams(lp);
				featureTv.setTextAppearance(context, R.style.textview_white_small_small);
				featureTv.setBackgroundResource(R.drawable.app_blue);
				featureTv.setText(comTables.get(i).ItemName);
				featureTv.setPadding(padul, padul, padul, padul);
				comFeatureLl.addView(featureTv);
			}
		}else{
			comFeatureLl.setVisibility(View.GONE);
			comFeatureTitleTv.setVisibility(View.GONE);
		}
	}
	
	private void initSalaryView() {
		salaryTitleTv = (TextView) jobDetailView.findViewById(R.id.salaryTitleTvId);
		salaryTv = (TextView) jobDetailView.findViewById(R.id.salaryTvId);
		trialTv = (TextView) jobDetailView.findViewById(R.id.trialTvId);
		salaryFromTv = (TextView) jobDetailView.findViewById(R.id.salaryFromTvId);
	}

	private void refreshSalaryView() {
		// The salary title appears when any one of the three fields is set; each row below is then
		// shown or hidden on its own field.
		if(!StringUtils.isEmptyString(job.pos_salary) 
				|| !StringUtils.isEmptyString(job.shiyongqi)
				|| !StringUtils.isEmptyString(job.pos_salaryStructure)){
			salaryTitleTv.setVisibility(View.VISIBLE);
			if(!StringUtils.isEmptyString(job.pos_salary)){
				// The negotiable value is shown as is, while any other value gets a currency unit
				// appended, so "5000" becomes "5000元".
				if("面议".equals(job.pos_salary)){
					salaryTv.setText(orangeSpannableString("综合薪资：",job.pos_salary));
				}else{
					salaryTv.setText(orangeSpannableString("综合薪资：",(job.pos_salary+"元")));
				}
				salaryTv.setVisibility(View.VISIBLE);
			}else{
				salaryTv.setVisibility(View.GONE);
			}
			if(!StringUtils.isEmptyString(job.shiyongqi)){
				trialTv.setText("试用期："+job.shiyongqi);
				trialTv.setVisibility(View.VISIBLE);
			}else{
				trialTv.setVisibility(View.GONE);
			}
			if(!StringUtils.isEmptyString(job.pos_salaryStructure)){
				salaryFromTv.setText("薪资构成："+job.pos_salaryStructure);
				salaryFromTv.setVisibility(View.VISIBLE);
			}else{
				salaryFromTv.setVisibility(View.GONE);
			}
		}else{
			salaryTitleTv.setVisibility(View.GONE);
		}
	}
	
	private void initwelfareView() {
		welfareTitleTv = (TextView) jobDetailView.findViewById(R.id.welfareTitleTvId);
		welfareTv = (TextView) jobDetailView.findViewById(R.id.welfareTvId);
	}

	private void refreshwelfareView() {
		if(!StringUtils.isEmptyString(job.pos_discount)){
			welfareTv.setText(job.pos_discount);
			welfareTv.setVisibility(View.VISIBLE);
			welfareTitleTv.setVisibility(View.VISIBLE);
		}else{
			welfareTv.setVisibility(View.GONE);
			welfareTitleTv.setVisibility(View.GONE);
		}
	}
	
	private void initWorkTimeView() {
		workerTimeTitleTv = (TextView) jobDetailView.findViewById(R.id.workerTimeTitleTvId);
		workerTimeTv = (TextView) jobDetailView.findViewById(R.id.workerTimeTvId);
	}

	private void refreshWorkTimeView() {
		if(!StringUtils.isEmptyString(job.pos_worktime)){
			workerTimeTv.setText(job.pos_worktime);
			workerTimeTv.setVisibility(View.VISIBLE);
			workerTimeTitleTv.setVisibility(View.VISIBLE);
		}else{
			workerTimeTv.setVisibility(View.GONE);
			workerTimeTitleTv.setVisibility(View.GONE);
		}
	}
	
	private void initWorkEvnView() {
		workerEnvTitleTv = (TextView) jobDetailView.findViewById(R.id.workerEnvTitleTvId);
		workerEnvLl = (LinearLayout) jobDetailView.findViewById(R.id.workerEnvTvId);
	}

	private void refeshWorkEvnView() {
		if(!StringUtils.isEmptyString(job.pos_environment)){
			fuliList = new ArrayList<String>();
			// Splits on commas, so "a,b,c" gives three chips; String.split keeps empty pieces
			// between commas but drops trailing ones.
			String[] split = job.pos_environment.split(",");
			for(int i = 0; i < split.length; i++){
				fuliList.add(split[i]);
			}
			// The list can be empty when pos_environment contains only commas, because split then
			// returns an empty array.
			if(fuliList != null && fuliList.size() > 0){
				workerEnvLl.setVisibility(View.VISIBLE);
				workerEnvTitleTv.setVisibility(View.VISIBLE);
				int padul = (int) (GlobalUtils.getDensity(context) * 5);
				int marginal = (int) (GlobalUtils.getDensity(context) * 10);
				// Removes chips left by an earlier refresh before adding the new ones.
				workerEnvLl.removeAllViews();
				for (int i = 0; i < fuliList.size(); i++) {
					TextView featureTv = new TextView(context);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(marginal, marginal, marginal, marginal);
					featureTv.setLayoutParams(lp);
					featureTv.setTextAppearance(context, R.style.textview_white_small_small);
					featureTv.setBackgroundResource(R.drawable.app_blue);
					featureTv.setText(fuliList.get(i));
					featureTv.setPadding(padul, padul, padul, padul);
					workerEnvLl.addView(featureTv);
				}
			}
		}else{
			workerEnvTitleTv.setVisibility(View.GONE);
			workerEnvLl.setVisibility(View.GONE);
		}
	}
	
	private void initBasicView() {
		ageTv = (TextView) jobDetailView.findViewById(R.id.ageTvId);
		educationTv = (TextView) jobDetailView.findViewById(R.id.educationTvId);
		sexTv = (TextView) jobDetailView.findViewById(R.id.sexTvId);
		isTrainTv = (TextView) jobDetailView.findViewById(R.id.isTrainTvId);
	}
	
	/**
	 * Each of the four rows is shown only when its own field is non-empty; the outer branches on
	 * pos_age and pos_sexy decide only the age and sex rows, and the education and training rows
	 * come out the same either way.
	 */
	private void refeshBasicView() {
		if(StringUtils.isEmptyString(job.pos_age)){
			if(StringUtils.isEmptyString(job.xueli)){
				educationTv.setVisibility(View.GONE);
			}else{
				educationTv.setVisibility(View.VISIBLE);
				educationTv.setText("学历："+job.xueli);
			}
			ageTv.setVisibility(View.GONE);
		}else{
			if(StringUtils.isEmptyString(job.xueli)){
				educationTv.setVisibility(View.GONE);
			}else{
				educationTv.setVisibility(View.VISIBLE);
				educationTv.setText("学历："+job.xueli);
			}
			ageTv.setVisibility(View.VISIBLE);
			ageTv.setText("年龄："+job.pos_age);
		}
		if(StringUtils.isEmptyString(job.pos_sexy)){
			if(StringUtils.isEmptyString(job.pos_train)){
				isTrainTv.setVisibility(View.GONE);
			}else{
				isTrainTv.setVisibility(View.VISIBLE);
				isTrainTv.setText("入职培训："+job.pos_train);
			}
			sexTv.setVisibility(View.GONE);
		}else{
			if(StringUtils.isEmptyString(job.pos_train)){
				isTrainTv.setVisibility(View.GONE);
			}else{
				isTrainTv.setVisibility(View.VISIBLE);
				isTrainTv.setText("入职培训："+job.pos_train);
			}
			sexTv.setVisibility(View.VISIBLE);
			sexTv.setText("性别："+job.pos_sexy);
		}
	}
	
	private void initJobDemandView() {
		jobDemandTitleTv = (TextView) jobDetailView.findViewById(R.id.jobDemandTitleTvId);
		jobDemandTv = (TextView) jobDetailView.findViewById(R.id.jobDemandTvId);
	}

	private void refreshJobDemandView() {
		if(!StringUtils.isEmptyString(job.other)){
			jobDemandTv.setText(job.other);
			jobDemandTv.setVisibility(View.VISIBLE);
			jobDemandTitleTv.setVisibility(View.VISIBLE);
		}else{
			jobDemandTv.setVisibility(View.GONE);
			jobDemandTitleTv.setVisibility(View.GONE);
		}
	}
	
	private void initJobDutyView() {
		jobDutyTitleTv = (TextView) jobDetailView.findViewById(R.id.jobDutyTitleTvId);
		jobDutyTv = (TextView) jobDetailView.findViewById(R.id.jobDutyTvId);
	}

	private void refreshJobDutyView() {
		if(!StringUtils.isEmptyString(job.pos_describe)){
			jobDutyTv.setText(job.pos_describe);
			jobDutyTv.setVisibility(View.VISIBLE);
			jobDutyTitleTv.setVisibility(View.VISIBLE);
		}else{
			jobDutyTv.setVisibility(View.GONE);
			jobDutyTitleTv.setVisibility(View.GONE);
		}
	}
	
	private void initworkerAddressView() {
		wokerAddressTitleTv = (TextView) jobDetailView.findViewById(R.id.wokerAddressTitleTvId);
		wokerAddressTv = (TextView) jobDetailView.findViewById(R.id.wokerAddressTvId);
		wokerAddressMapTv = (TextView) jobDetailView.findViewById(R.id.wokerAddressMapTvId);
	}

	private void refreshworkerAddressView() {
		if(!StringUtils.isEmptyString(job.pos_workplace)){
			// The map link gets its click handler only when a workplace exists, and it is hidden
			// otherwise, so onClick can only be reached when a workplace is shown.
			wokerAddressMapTv.setOnClickListener(this);
			wokerAddressTv.setText(job.pos_workplace);
			wokerAddressTv.setVisibility(View.VISIBLE);
			wokerAddressMapTv.setVisibility(View.VISIBLE);
			wokerAddressTitleTv.setVisibility(View.VISIBLE);
		}else{
			wokerAddressTv.setVisibility(View.GONE);
			wokerAddressMapTv.setVisibility(View.GONE);
			wokerAddressTitleTv.setVisibility(View.GONE);
		}
	}

	private void initPublishView() {
		publishTitleTv = (TextView) jobDetailView.findViewById(R.id.publishTitleTvId);
		publishLv = (ListView) jobDetailView.findViewById(R.id.publishLvId);
	}

	private void refreshPublishView() {
		// Evaluations come from the controller, not from the job object.
		List<AppPublish> evaluates = jobCtr.evaluates;
		if(evaluates != null && evaluates.size() > 0){
			publishLv.setVisibility(View.VISIBLE);
			publishTitleTv.setVisibility(View.VISIBLE);
			// A new adapter is built on every refresh, replacing any earlier one.
			DetailPublishAdapter publishAdapter = new DetailPublishAdapter(context, evaluates);
			publishLv.setAdapter(publishAdapter);
			publishLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
		}else{
			publishLv.setVisibility(View.GONE);
			publishTitleTv.setVisibility(View.GONE);
		}
	}
	private void initOtherJobView() {
		ohterJobTitleTv = (TextView) jobDetailView.findViewById(R.id.ohterJobTitleTvId);
		otherJobLv = (ListView) jobDetailView.findViewById(R.id.otherJobLvId);
	}
	
	private void refreshOtherJobView() {
		// Same show-or-hide pattern as the evaluation list, fed by the controller's otherJobs.
		List<AppJob> otherJobs = jobCtr.otherJobs;
		if(otherJobs != null && otherJobs.size() > 0){
			otherJobLv.setVisibility(View.VISIBLE);
			ohterJobTitleTv.setVisibility(View.VISIBLE);
			DetailJobAdapter detailJobAdapter = new DetailJobAdapter(context, otherJobs);
			otherJobLv.setAdapter(detailJobAdapter);
			otherJobLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Each row is an AppJob; its pos_id and com_id open that job's detail, and
					// finishing the activity removes the current detail screen from the back
					// stack.
					AppJob job = (AppJob) parent.getItemAtPosition(position);
					IntentUtils.entryWorkerDetail(context, job.pos_id, job.com_id);
					context.finish();
				}
			});
		}else{
			otherJobLv.setVisibility(View.GONE);
			ohterJobTitleTv.setVisibility(View.GONE);
		}
	}
	
	private void initFitJobView() {
		fitJobTitleTv = (TextView) jobDetailView.findViewById(R.id.fitJobTitleTvId);
		fitJobLv = (ListView) jobDetailView.findViewById(R.id.fitJobLvId);
	}

	private void refeshFitJobView() {
		// Same handling as the other-job list, but fed by the controller's maybeJobs.
		List<AppJob> maybeJobs = jobCtr.maybeJobs;
		if(maybeJobs != null && maybeJobs.size() > 0){
			fitJobLv.setVisibility(View.VISIBLE);
			fitJobTitleTv.setVisibility(View.VISIBLE);
			DetailJobAdapter detailJobAdapter = new DetailJobAdapter(context, maybeJobs);
			fitJobLv.setAdapter(detailJobAdapter);
			fitJobLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					AppJob job = (AppJob) parent.getItemAtPosition(position);
					IntentUtils.entryWorkerDetail(context, job.pos_id, job.com_id);
					context.finish();
				}
			});
		}else{
			fitJobLv.setVisibility(View.GONE);
			fitJobTitleTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Root of the inflated layout for the caller to place on screen; its sections stay unfilled
	 * until the job-info callback succeeds.
	 */
	public View getView() {
		return jobDetailView;
	}

	
	@Override
	public void onClick(View v) {
		// Only the workplace map link registers this listener; it opens route planning to the
		// company coordinates, labelled with the company name.
		switch (v.getId()) {
		case R.id.wokerAddressMapTvId:
			IntentUtils.entryRoutePlanView(context, job.com_map_x, job.com_map_y, job.com_name);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Responses to other request tags only dismiss the dialog and leave the views unchanged.
		if(StringUtils.isEqual(requestTag, "kAppJobInfoRequestTag")){
			job = jobCtr.job;
			refreshView();
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if(StringUtils.isEqual(requestTag, "kAppJobInfoRequestTag")){
			// Shows the server's error text, or a default retry message when that text is empty.
			CustormToast.showToast(StringUtils.isEmptyString(error) ? "职位信息获取失败，请重试!" : error);
		}
		dialog.dismiss();
	}
	
	/**
	 * Joins a gray label and an orange value into one styled string, used for the count, countdown
	 * and salary rows.
	 */
	public SpannableStringBuilder orangeSpannableString(String oneValue,String twoValue){
		SpanText oneText = new SpanText(oneValue, GlobalUtils.getColorById(R.color.font_gray), 1);
		SpanText twoText = new SpanText(twoValue, GlobalUtils.getColorById(R.color.app_orange), 1);
		return SpannableStringUtils.makeSpannableString(oneText, twoText);
	}
	
	
}
