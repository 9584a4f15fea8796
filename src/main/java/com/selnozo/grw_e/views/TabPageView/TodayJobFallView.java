/*
 * Wraps a list of today's jobs in which tapping a row opens a job detail screen and reaching the
 * end asks jobCtr for the next page. onLoad debounces load calls by one second. It then sends the
 * request with the city text and nextPage, and posts a message whose handler rebinds the adapter
 * to todayJobs and ends the list's loading state. nextPage is static, so every instance shares one
 * page counter.
 */
package com.selnozo.grw_e.views.TabPageView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.activity.HomeFragmentActivity;
import com.selnozo.grw_e.adapter.TodayJobAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.service.AppJobCtr;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.MyListView;
import com.selnozo.grw_e.views.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TodayJobFallView implements AdapterView.OnItemClickListener,MyListView.ILoadListener,ActivityListener{
	List<AppJob> todayJobs;
	private Context context;
	private AppJobCtr jobCtr;
	TodayJobAdapter todayAdapter;
	String page = "";
	List<View>tabPagerList =new ArrayList<View>();
	private Dialog dialog;
	private MyListView todayListView;
	private Runnable loadRunnable;
	// 下一次加载的页码
	public static int nextPage = 1;
	List<TodayJobFallView> fallViews= new ArrayList<TodayJobFallView>();

	public TodayJobFallView(Context context,List<AppJob> todayJobs,AppJobCtr jobCtr){
		this.context=context;
		this.jobCtr=jobCtr;
		this.todayJobs=todayJobs;
		initView(todayJobs);   
		initDialog();
	}

	@SuppressLint("InflateParams")
	public void initView(List<AppJob> todayJobs) {
		// The inflated root of list_layout is itself the MyListView, and getView returns it.
		todayListView= (MyListView) LayoutInflater.from(context).inflate(R.layout.list_layout, null);
	
		todayListView.setLoadListener(this);
		todayListView.initView();
		todayAdapter = new TodayJobAdapter(context, todayJobs);
		todayListView.setOnItemClickListener(this);
		todayListView.setAdapter(todayAdapter);
		
	}

    public View getView() {
    	return todayListView;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppJob job= (AppJob) parent.getItemAtPosition(position);
		// The clicked job's pos_id and com_id identify the detail to open.
		IntentUtils.entryWorkerDetail(context, job.pos_id,job.com_id);
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that creates this object, so
	 * handleMessage runs on that thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			fallViews.add(TodayJobFallView.this);
			todayAdapter.setList(todayJobs);
		    todayAdapter.notifyDataSetChanged();
			tabPagerList.add(getView());
			todayListView.loadComplete();
			todayListView.setAdapter(todayAdapter);
		}
	};

	@Override
	public void onLoad() {
		// Dropping a still-pending runnable means repeated load calls within one second send only
		// one request.
		if (loadRunnable != null) {
            handler.removeCallbacks(loadRunnable);
        }
        loadRunnable = new Runnable() {
            @Override
            public void run() {
            	// nextPage++ sends the current value and then advances it: with nextPage at 1, the
            	// request carries "1" and the next load sends "2".
            	jobCtr.sendGetTodayFindJobInfo(HomeFragmentActivity.HomeFragment.cityTv.getText().toString(), nextPage++ + "");
                Message msg = new Message();
                handler.sendMessage(msg);
            }
        };
        handler.postDelayed(loadRunnable, 1000);
	}
	public void initDialog() {
		dialog=LoadingDialog.createLoadingDialog(context);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {			
				// Cancelling the loading dialog only dismisses it.
				dialog.dismiss();			
			}
		});	
	}
	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Only the today-job tag ends the loading state; failures leave the list as it is.
		if(StringUtils.isEqual(requestTag, "kAppTodayJobRequestTag")){		
			todayListView.loadComplete();
			todayListView.setAdapter(todayAdapter);				
		}	
	}
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		
	}
}
