/*
 * Shows one type of applied positions as a pull-to-refresh list and lets the user act on a row.
 * Page loads go through the shared workerCtr, whose currentPage and hasMore decide which page is
 * asked for next. Results come back through refreshList, which swaps the list and picks the
 * loading, empty or list state. A row action chosen through ConfrimSelectScrollListener is sent
 * through confirmCtr while the dialog shows. The ActivityListener callbacks then update or drop
 * the chosen job and dismiss the dialog.
 */
package com.selnozo.grw_e.views.TabPageView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.MyInterviewAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectTypeScrollListener;
import com.selnozo.grw_e.mode.AppApplyJob;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshBase;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class InterviewFallView implements ActivityListener{
	public MyInterviewAdapter interviewAdapter;
	public int type;
	private AppWorkerCtr workerCtr;
	private View view;
	private Context context;
	private PullToRefreshListView pullToRefreshListView;
	private View emptyView;
	private View loadingView;
	private Dialog dialog;
	private AppWorkerCtr confirmCtr;
	public int selectedAction=0;
	private AppApplyJob job;
	public List<AppApplyJob> jobs;

	public InterviewFallView(Context context,AppWorkerCtr workerCtr,int type,Dialog dialog){
		this.context=context;
		this.workerCtr=workerCtr;
		this.type=type;
		this.dialog=dialog;
		confirmCtr=new AppWorkerCtr(this);
		// initView must run first, because setProperty reads the list view that initView looks up.
		initView();
		setProperty();
	}

	private void setProperty() {
		pullToRefreshListView.setBackgroundColor(GlobalUtils.getColorById(R.color.finance_bg));
	}
	@SuppressLint("InflateParams")
	public void initView() {
		view=LayoutInflater.from(context).inflate(R.layout.divider_list_normal_layout, null);
		loadingView=view.findViewById(R.id.listLoadingLLId);
		emptyView=view.findViewById(R.id.listEmptyLLId);
		TextView textView=(TextView) emptyView.findViewById(R.id.list_empty_text);
		textView.setText("暂时没有申请的职位");
	     
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listLvId);		
		// 刷新数据
		pullToRefreshListView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pulling down (header shown) restarts from page 1; a pull from the end asks
					// for the page after workerCtr.currentPage.
					loadData(refreshView.isHeaderShown() ? 1 : workerCtr.currentPage + 1);
				}
			});

			// 加载数据
		pullToRefreshListView.setOnLastItemVisibleListener( new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Reaching the last row loads more only while the controller reports further
				// pages.
				if(workerCtr.hasMore){
					loadData(workerCtr.currentPage + 1);
				}	
			}
		});
		

	}
	public void refreshList(List<AppApplyJob> jobs) {		
		// The field is replaced on the first page or when a later page brings rows. An empty page
		// 3 therefore keeps the rows already shown, and the action listener still indexes into
		// them.
		if(workerCtr.currentPage == 1||jobs!=null&&jobs.size()>0) this.jobs=jobs;
		if(jobs==null||jobs.size()==0){
			// An empty later page leaves the list visible; only an empty first page switches to
			// the empty state.
			if(workerCtr.currentPage == 1){
				setViewState(1);
			}	
			setXListViewState();
		}
		else{
			// The adapter is built once, on the first non-empty result; later results reuse it
			// through setList.
			if(interviewAdapter == null){
				interviewAdapter = new MyInterviewAdapter(context, jobs,new ConfrimSelectScrollListener());
				pullToRefreshListView.setAdapter(interviewAdapter);
			}else{
				interviewAdapter.setList(jobs);
				interviewAdapter.notifyDataSetChanged();
			}	

			setViewState(2);
			setXListViewState();
		}
	}
	// 设置上拉加载下拉刷新响应是否可用
	private void setXListViewState(){
		pullToRefreshListView.setMode(workerCtr.hasMore?PullToRefreshBase.Mode.BOTH:PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Ends the running pull animation whatever the result was.
		pullToRefreshListView.onRefreshComplete();
	}	
	//设置正在加载，空数据和列表三种状态的View的显示
	private void setViewState(int key) {
		// Keys other than 0, 1 and 2 leave every visibility unchanged.
		switch (key) {
		case 0://显示正在加载数据
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.GONE);
			break;
		case 1://无数据，显示空白
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			pullToRefreshListView.setVisibility(View.GONE);
			break;
		case 2://显示数据
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.VISIBLE);
			break;
		}		
	}	

	// 加载数据
	public void loadData(int page) {
		workerCtr.sendGetMyApplyPositionRequest(page, type);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if(StringUtils.isEqual(requestTag, "AppFaceStatusRequest")){
			CustormToast.showToast("操作成功");
			// For type 2 the acted-on job leaves the list. For other types it stays, its Message
			// becomes the label for the chosen action (action 0 gives the first label), and its
			// Status is set to "0".
			if(type==2){
				if(jobs.contains(job))
					jobs.remove(job);
			}else{
			   job.Message=selectedAction==0?"确认面试":"协议终止";
			   job.Status="0";
			}
			interviewAdapter.notifyDataSetChanged();
		}
		// The progress dialog is closed for every tag, on success and on failure alike.
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if(StringUtils.isEqual(requestTag, "AppFaceStatusRequest")){
			// A non-empty error from the request is shown as it is; otherwise a generic retry
			// message appears.
			if(!StringUtils.isEmptyString(error)){
				CustormToast.showToast(error);
			}else{
			CustormToast.showToast("操作失败，请重试!");
			}
		}
		dialog.dismiss();
	}
	class ConfrimSelectScrollListener implements SelectTypeScrollListener{

		@Override
		public void selectType(int position,int action) {
			// The action and job are stored before sending so the callbacks know which row and
			// label to use; position indexes the jobs field.
			selectedAction=action;
			job=jobs.get(position);
			dialog.show();
			confirmCtr.sendFaceStatusRequest(job.id,action);
		}
	}
}
