/*
 * Sends and reads posts: a paged list of all posts, three kinds of post submission and a
 * message-detail lookup. The paged list and the message detail both write the same publishs field,
 * so readers see whichever reply arrived last. Replies are matched by tag in onSuccess.
 * Submissions have no branch there and only report success to the ActivityListener, and a failed
 * page lowers currentPage.
 */
package com.selnozo.grw_e.service;

import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.ApiRequestListener;
import com.selnozo.grw_e.mode.AppPublish;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.net.WorkerConnectionUtil;
import com.selnozo.grw_e.webservices.AppApiRequest;
import com.selnozo.grw_e.webservices.AppApiResponse;
import com.selnozo.grw_e.webservices.AppMessageDetailRequest;
import com.selnozo.grw_e.webservices.AppMessageDetailResponse;
import com.selnozo.grw_e.webservices.AppPublishsAsk2Request;
import com.selnozo.grw_e.webservices.AppPublishsAsk3Request;
import com.selnozo.grw_e.webservices.AppPublishsAskRequest;
import com.selnozo.grw_e.webservices.AppPublishsRequest;
import com.selnozo.grw_e.webservices.AppPublishsResponse;

import java.util.ArrayList;
import java.util.List;

public class AppPublishCtr implements ApiRequestListener {
	public static final String kAppPublishsRequestTag = "kAppPublishsRequestTag";
	public static final String kAppPublishsAskRequestTag = "kAppPublishsAskRequestTag";
	public static final String kAppPublishsAsk2RequestTag = "kAppPublishsAsk2RequestTag";
	public static final String kAppPublishsAsk3RequestTag = "kAppPublishsAsk3RequestTag";
	public static final String kAppMessageDetailRequestTag = "kAppMessageDetailRequestTag";
	private ActivityListener ctxListener;

	/**
	 * Starts as an empty list and is later replaced by the response's own list, either on page 1
	 * or by a message-detail reply.
	 */
	public List<AppPublish> publishs;
	public int currentPage;
	public boolean hasMore;

	public AppPublishCtr(ActivityListener ctx) {
		this.ctxListener = ctx;
		publishs = new ArrayList<AppPublish>();
	}

	public void sendGetAllPublishInfo(int currentPage) {
		AppPublishsRequest req = new AppPublishsRequest();
		// Saved so onSuccess can tell a first page, which replaces the list, from a later one,
		// which appends.
		this.currentPage = currentPage;
		req.totalCount = Const.PAGE;
		req.pageNum = currentPage;
		req.setRequestTag(kAppPublishsRequestTag);
		WorkerConnectionUtil.getUrl(req, this, false);
	}
	
	/**
	 * @param checkType 查看类型 1：查看全部 2：查看单个
	 */
	public void sendPublishAskInfo(String jobId,String content,int type,int checkType){
		AppPublishsAskRequest req = new AppPublishsAskRequest();
		req.userId = MemoryCache.getInstance().getCurrentMemeberId();
		// Any checkType other than 2 sends an empty JobId.
		if(2 == checkType){
			req.JobId = jobId;
		}else{
			req.JobId = "";
		}
		req.publishContent = content;
		req.type = type;
		req.setRequestTag(kAppPublishsAskRequestTag);
		WorkerConnectionUtil.getUrl(req, this, false);
	}
	
	public void sendPublishAskInfo2(String jobId,String content,int type){
		AppPublishsAsk2Request req = new AppPublishsAsk2Request();
		req.userId = MemoryCache.getInstance().getCurrentMemeberId();
		req.publishContent = content;
		req.type = type;
		req.setRequestTag(kAppPublishsAsk2RequestTag);
		WorkerConnectionUtil.getUrl(req, this, false);
	}
	public void sendPublishAskInfo3(String parentid,String content){
		AppPublishsAsk3Request req = new AppPublishsAsk3Request();
		// As with the other submissions, the sender is the member currently held in MemoryCache.
		req.userId = MemoryCache.getInstance().getCurrentMemeberId();
		req.publishContent = content;
		req.parentid = parentid;
		req.setRequestTag(kAppPublishsAsk3RequestTag);
		WorkerConnectionUtil.getUrl(req, this, false);
	}
	
	public void sendGetMessageById(String id){
		AppMessageDetailRequest req = new AppMessageDetailRequest();
		 req.userId = id;
		 req.setRequestTag(kAppMessageDetailRequestTag);
		 WorkerConnectionUtil.getUrl(req, this, false);
	}

	@Override
	public void onSuccess(AppApiResponse result, AppApiRequest request,
			String content) {
		if(StringUtils.isEqual(request.getRequestTag(), kAppPublishsRequestTag)){
			AppPublishsResponse response = (AppPublishsResponse) result;
			List<AppPublish> infos = response.Data;
			// An empty first page fails, while an empty later page ends paging with hasMore false
			// and still reports success.
			if (currentPage == 1 && (infos == null || infos.size() == 0)) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			// A full page of Const.PAGE items sets hasMore, and a shorter one clears it.
			if (null != infos && infos.size() >= Const.PAGE) {
				this.hasMore = true;
			} else {
				this.hasMore = false;
			}
			if (currentPage == 1) {
				publishs = infos;
			} else if (null != infos) {
				for (AppPublish publish : infos) {
					// Posts already in the list by equals are not added again.
					if (!this.publishs.contains(publish)) {
						this.publishs.add(publish);
					}
				}
			}
		}else if (StringUtils.isEqual(request.getRequestTag(), kAppMessageDetailRequestTag)) {
			AppMessageDetailResponse response = (AppMessageDetailResponse) result;
			List<AppPublish> infos = response.Data;
			// An empty detail reply fails and leaves publishs as it was.
			if (null == infos || infos.size() == 0) {
				ctxListener.onAPIDataFailure("",request.getRequestTag());
				return;
			}
			publishs = infos;
		}
		// Reached for the paged list, for the message detail and for every submission tag, which
		// stores nothing.
		ctxListener.onAPIDataSuccess(request.getRequestTag());
	}

	@Override
	public void onFailure(String status, AppApiRequest request) {
		ctxListener.onAPIDataFailure(status, request.getRequestTag());
		// A failed page is asked for again by the next page request.
		if (StringUtils.isEqual(request.getRequestTag(), kAppPublishsRequestTag)) {
			// Lowered after the listener is notified, and other tags leave the page as it is.
			currentPage--;
		}
	}

}
