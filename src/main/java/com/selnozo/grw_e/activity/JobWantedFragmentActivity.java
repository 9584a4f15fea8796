/*
 * Shows a paginated, pull-to-refresh list of job-wanted posts inside a fragment that must be
 * hosted by MainBrowserActivity. onCreateView inflates the layout and creates an AppPublishCtr
 * with the fragment as its listener. It then sets up the title and list and requests page 1. The
 * controller reports back through onAPIDataSuccess and onAPIDataFailure with the tag
 * "kAppPublishsRequestTag"; the fragment then reads publishCtr.publishs and publishCtr.hasMore. It
 * switches between a loading view, an empty view and the list through setViewState.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.JobWantedAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppPublish;
import com.selnozo.grw_e.service.AppPublishCtr;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshBase;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

public class JobWantedFragmentActivity extends BaseFragmentActivity {

	 /**
	  * The fragment is the listener for its own AppPublishCtr, so every list request it sends
	  * comes back through the two onAPIData callbacks below.
	  */
	 public static class JobWantedFragment extends BaseFragment implements ActivityListener,View.OnClickListener,AdapterView.OnItemClickListener {
		/**
		 * Set to true once onCreateView has started the first load, so the onResume that follows
		 * at once does not send the same request again.
		 */
		private boolean isLoaded = false;
		/**
		 * The page last requested; commonLoadData reuses it, so a reload from onResume fetches
		 * this same page again instead of page 1.
		 */
		private int currentPage;
		private MainBrowserActivity context;
		private View view;
		private JobWantedAdapter jobWantedAdapter;
		private PullToRefreshListView pullRefreshListView;
		private View emptyView;
		private View loadingView;
		
		AppPublishCtr publishCtr;
		
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The cast throws ClassCastException if the fragment is attached to any other
			// activity.
			context = (MainBrowserActivity) getActivity();
			
			view = LayoutInflater.from(context).inflate(R.layout.list_normal_with_title_layout, container, false);
			
			publishCtr = new AppPublishCtr(this);
			
			initTitle();
			initView();
			
			loadData(1);
			isLoaded = true;
			return view;
		}

		private void initTitle(){
			view.findViewById(R.id.titleLeftTvId).setVisibility(View.GONE);
			
			TextView titleNameTv = (TextView) view.findViewById(R.id.titleNameTvId);
			titleNameTv.setText(R.string.title_job_wanted);
			
			TextView titleRightTv = (TextView) view.findViewById(R.id.titleRigthTvId);
			// Company accounts get no post button; other accounts get an edit icon whose click is
			// handled in onClick.
			if(MemoryCache.getInstance().isRegisterCompany()){
				titleRightTv.setVisibility(View.GONE);
			}else{
				titleRightTv.setVisibility(View.VISIBLE);
				titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.title_edit, 0);
				titleRightTv.setOnClickListener(this);
			}
		}
		
		private void initView(){
			pullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listLvId);
			pullRefreshListView.setOnItemClickListener(this);
			pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// If the header is shown, this was a pull-down, so loading restarts at page 1.
					// Otherwise it was a pull-up, which asks for the page after the controller's
					// own currentPage; for example, with the controller at 2 it requests 3.
					if(refreshView.isHeaderShown()){
						loadData(1);
					}else{//上滑分页加载
						loadData(publishCtr.currentPage+1);
					}
				}
			});
			
			emptyView = view.findViewById(R.id.listEmptyLLId);
			((TextView) emptyView.findViewById(R.id.list_empty_text)).setText("暂时没有求职信息");
			loadingView = view.findViewById(R.id.listLoadingLLId);
			
			// The adapter starts with no list and is filled in onAPIDataSuccess.
			jobWantedAdapter = new JobWantedAdapter(context, null);
			pullRefreshListView.setAdapter(jobWantedAdapter);
			// The loading view stays up until the first response arrives.
			setViewState(0);
		}
		
		
		/**
		 * Stores the page before delegating, so commonLoadData can later repeat the request
		 * without an argument.
		 */
		final void loadData(int currentPage) {
			this.currentPage = currentPage;
			commonLoadData();
		}
		
		@Override
		public void commonLoadData() {
			publishCtr.sendGetAllPublishInfo(currentPage);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.titleLeftTvId:
				context.finish();
				break;
			case R.id.titleRigthTvId:
				// The send screen opens only when IntentUtils.isNeedLogin returns false.
				if(!IntentUtils.isNeedLogin(context)){
					IntentUtils.entryJobWantedSend(context);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onAPIDataSuccess(String requestTag) {
			if(StringUtils.isEqual(requestTag, "kAppPublishsRequestTag")){
				// The adapter's contents are replaced by the controller's current publishs list,
				// not appended to.
				jobWantedAdapter.setList(publishCtr.publishs);
				jobWantedAdapter.notifyDataSetChanged();
				setViewState(2);
				setXListViewState();
			}
		}

		@Override
		public void onAPIDataFailure(String error,String requestTag) {
			if(StringUtils.isEqual(requestTag, "kAppPublishsRequestTag")){
				// On failure the empty view is shown only while no rows have loaded.
				setViewState(jobWantedAdapter.getCount() == 0 ? 1 : 2);
				setXListViewState();
			}
		}
		
		private void setXListViewState(){
			// BOTH allows a pull-up to load the next page while the server reports more; otherwise
			// only pull-down refresh is allowed. onRefreshComplete must run after both success and
			// failure to stop the refresh indicator.
			pullRefreshListView.setMode(publishCtr.hasMore?PullToRefreshBase.Mode.BOTH:PullToRefreshBase.Mode.PULL_FROM_START);
			pullRefreshListView.onRefreshComplete();
		}
		
		/**
		 * 设置View的状态（0 加载中，1 失败，2 成功）
		 */
		private void setViewState(int state){
			switch (state) {
			case 0:
				loadingView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				pullRefreshListView.setVisibility(View.GONE);
				break;
			case 1:
				loadingView.setVisibility(View.GONE);
				pullRefreshListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				break;
			case 2:
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				pullRefreshListView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

		 /**
		  * umeng统计相关
		  */
		 @Override
			public void onResume() {
			    super.onResume();
			    MobclickAgent.onPageStart("JobWantedFragmentActivity"); //统计页面
		        // The resume right after creation sees isLoaded true and skips loading; clearing
		        // it means every later resume reloads currentPage.
		        if(!isLoaded){
		        	commonLoadData();
		        }
		        isLoaded = false;
		    }
			
			@Override
			public void onPause() {
			    super.onPause();
			    MobclickAgent.onPageEnd("JobWantedFragmentActivity");
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each row item is an AppPublish, which is passed on to the message detail screen.
				AppPublish publish = (AppPublish) parent.getItemAtPosition(position);
				IntentUtils.entryMessageDetail(context,publish);
			}
		 
	 }
}
