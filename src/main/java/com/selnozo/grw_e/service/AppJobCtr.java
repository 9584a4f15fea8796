/*
 * Loads job listings for several screens and keeps the results in public fields that a screen
 * reads once the ActivityListener reports the tag as done. Today's jobs are split by JobType, and
 * a search is paged and merged into jobs. A detail request fills job and its related lists, the
 * interview-apply request sends the current member id, and the one-key request sends a page
 * number. currentPage is shared: sendGetAllJobInfo sets it, onFailure lowers it after a failed
 * search page, and sendGetOneKeyFindJobInfo reads it, so the one-key page follows the last search.
 */
package com.selnozo.grw_e.service;

import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.ApiRequestListener;
import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.mode.AppPublish;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.net.WorkerConnectionUtil;
import com.selnozo.grw_e.webservices.AppAllJobRequest;
import com.selnozo.grw_e.webservices.AppAllJobResponse;
import com.selnozo.grw_e.webservices.AppApiRequest;
import com.selnozo.grw_e.webservices.AppApiResponse;
import com.selnozo.grw_e.webservices.AppApplyFaceRequest;
import com.selnozo.grw_e.webservices.AppJobInfoRequest;
import com.selnozo.grw_e.webservices.AppJobInfoResponse;
import com.selnozo.grw_e.webservices.AppOneKeyJobRequest;
import com.selnozo.grw_e.webservices.AppOneKeyJobResponse;
import com.selnozo.grw_e.webservices.AppTodayJobRequest;
import com.selnozo.grw_e.webservices.AppTodayJobResponse;

import java.util.ArrayList;
import java.util.List;

public class AppJobCtr implements ApiRequestListener {
	public static final String kAppTodayJobRequestTag = "kAppTodayJobRequestTag";
	public static final String kAppAllJobRequestTag = "kAppAllJobRequestTag";
	public static final String kAppJobInfoRequestTag = "kAppJobInfoRequestTag";
	public static final String kAppOneKeyJobRequestTag = "kAppOneKeyJobRequestTag";
	public static final String kAppApplyFaceRequestTag = "kAppApplyFaceRequestTag";
	private ActivityListener ctxListener;

	/**
	 * Holds the search results, which are replaced on page 1 and appended to on later pages.
	 */
	public List<AppJob> jobs;
	
	public List<AppJob> skilledJobs;
	public List<AppJob> generalJobs;
	public List<AppJob> clerkJobs;
	
	public AppJob job;
	public List<AppJob> oneKeyJobs;
	
	/**
	 * Starts at 0, so a call to sendGetOneKeyFindJobInfo before any search asks for page 0.
	 */
	public int currentPage;
	/**
	 * True when the last search page was full, meaning another page may follow.
	 */
	public boolean hasMore;

	public List<AppJob> maybeJobs;
	public List<AppJob> otherJobs;
	public List<AppPublish> evaluates;
	public List<AppCategory> comTables;

	public AppJobCtr(ActivityListener ctx) {
		this.ctxListener = ctx;
		jobs = new ArrayList<AppJob>();
		skilledJobs = new ArrayList<AppJob>();
		generalJobs = new ArrayList<AppJob>();
		clerkJobs = new ArrayList<AppJob>();
	}

	public void sendGetTodayFindJobInfo(String city, String page) {
		AppTodayJobRequest req = new AppTodayJobRequest();
		req.city = city;
		req.page = page;
		req.setRequestTag(kAppTodayJobRequestTag);
		WorkerConnectionUtil.getUrl(req, this, true);
	}

	public void sendGetAllJobInfo(String workplace, String TypeS,
			String salary, String postype, String postype1, String keyword, int currentPage) {
		AppAllJobRequest req = new AppAllJobRequest();
 		this.currentPage = currentPage;
		req.workplace = workplace;
		req.TypeS = TypeS;
		req.salary = salary;
		req.postype = postype;
		req.postype1 = postype1;
		req.keyword = keyword;
		req.totalCount = Const.PAGE;
		req.pageNum = currentPage;
		req.setRequestTag(kAppAllJobRequestTag);
		WorkerConnectionUtil.getUrl(req, this,false);
	}
	
	public void sendGetJobInfo(String posid){
		AppJobInfoRequest req = new AppJobInfoRequest();
		req.pos_id = posid;
		req.setRequestTag(kAppJobInfoRequestTag);
		WorkerConnectionUtil.getUrl(req, this, true);
	}
	
	public void sendGetOneKeyFindJobInfo(){
		AppOneKeyJobRequest req = new AppOneKeyJobRequest();
		req.totalCount = Const.PAGE;
		// Reuses the page number of the last search instead of taking its own.
		req.pageNum = currentPage;
		req.setRequestTag(kAppOneKeyJobRequestTag);
		WorkerConnectionUtil.getUrl(req, this, false);
	}
	
	public void sendApplyFaceRequest(String jobId){
		AppApplyFaceRequest req = new AppApplyFaceRequest();
		// The applicant is the member currently held in MemoryCache.
		req.userId = MemoryCache.getInstance().getCurrentMemeberId();
		req.jobId = jobId;
		req.setRequestTag(kAppApplyFaceRequestTag);
		WorkerConnectionUtil.getUrl(req, this, false);
	}

	@Override
	public void onSuccess(AppApiResponse result, AppApiRequest request,
			String content) {
		if(StringUtils.isEqual(request.getRequestTag(), kAppOneKeyJobRequestTag)){
			AppOneKeyJobResponse response = (AppOneKeyJobResponse) result;
			List<AppJob> infos = response.Data;
			if(infos == null || infos.size() == 0){
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			this.oneKeyJobs = infos; 
		}else if(StringUtils.isEqual(request.getRequestTag(), kAppTodayJobRequestTag)){
			AppTodayJobResponse response = (AppTodayJobResponse) result;
			List<AppJob> infos = response.Data;
			if (infos == null || infos.size() == 0) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			// The lists are cleared in place rather than replaced, so the objects made in the
			// constructor stay the ones that readers hold.
			skilledJobs.clear();
			generalJobs.clear();
			clerkJobs.clear();
			// Jobs whose JobType is not "1", "2" or "3" are dropped; for example, types 1, 3 and 5
			// give one skilled job, one clerk job and nothing for 5.
			for (AppJob job : infos) {
				if ("1".equals(job.JobType)) {
					skilledJobs.add(job);
				} else if ("2".equals(job.JobType)) {
					generalJobs.add(job);
				}else if ("3".equals(job.JobType)) {
					clerkJobs.add(job);
				}
			}
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppJobInfoRequestTag)) {
			AppJobInfoResponse response = (AppJobInfoResponse) result;
			List<AppJob> jobs = response.Data;
			if (jobs == null || jobs.size() == 0) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			// Only the first job is kept, and the related lists are taken from the response as
			// they are, without the emptiness check used for Data.
			job = jobs.get(0);
			otherJobs = response.OtherPosition;
			maybeJobs = response.MaybePosition;
			evaluates = response.PingJia;
			comTables = response.com_table;
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppAllJobRequestTag)) {
			AppAllJobResponse response = (AppAllJobResponse) result;
			List<AppJob> jobs = response.Data;
			// An empty first page is a failure, while an empty later page is a normal end of the
			// list.
			if (currentPage == 1 && (jobs == null || jobs.size() == 0)) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			// A page exactly Const.PAGE long sets hasMore, so one extra request may come back
			// empty; that reply adds nothing and clears hasMore.
			if (null != jobs && jobs.size() >= Const.PAGE) {
				this.hasMore = true;
			} else {
				this.hasMore = false;
			}
			if (currentPage == 1) {
				// Returns early so the merge loop below, which would walk the list just stored, is
				// skipped and success is reported once.
				this.jobs = jobs;
				ctxListener.onAPIDataSuccess(request.getRequestTag());
				return;
			}
			if (null != jobs) {
				for (AppJob job : jobs) {
					// Duplicates are skipped by List.contains, which relies on AppJob's equals.
					if (!this.jobs.contains(job)) {
						this.jobs.add(job);
					}
				}
			}
		}
		ctxListener.onAPIDataSuccess(request.getRequestTag());
	}

	@Override
	public void onFailure(String status, AppApiRequest request) {
		ctxListener.onAPIDataFailure(status, request.getRequestTag());
		// A failed page is asked for again by the next page request.
		if (StringUtils.isEqual(request.getRequestTag(), kAppAllJobRequestTag)) {
			// Runs after the listener is notified, so a listener that reads currentPage during the
			// callback still sees the failed page number.
			currentPage--;
		}
	}

}
