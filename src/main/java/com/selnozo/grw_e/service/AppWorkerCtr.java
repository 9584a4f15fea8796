/*
 * Builds the worker app's server requests and handles their replies in one callback pair. Each
 * send method fills a request object, usually with the current member id from MemoryCache, tags it
 * with one of the string constants and passes it to WorkerConnectionUtil with this object as the
 * listener. onSuccess branches on that tag, stores results in the public fields or in MemoryCache,
 * and then tells the ActivityListener which tag finished; onFailure passes the error on. The
 * message and interview requests share currentPage and hasMore. A reply is therefore read against
 * whichever page was requested last.
 */
package com.selnozo.grw_e.service;

import com.selnozo.grw_e.activity.MySalaryActivity;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.ApiRequestListener;
import com.selnozo.grw_e.mode.AppApplyJob;
import com.selnozo.grw_e.mode.AppEdition;
import com.selnozo.grw_e.mode.AppPublish;
import com.selnozo.grw_e.mode.AppReputation;
import com.selnozo.grw_e.mode.AppResume;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.mode.MySalary;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.SharedPreferencesUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.net.WorkerConnectionUtil;
import com.selnozo.grw_e.webservices.AppApiRequest;
import com.selnozo.grw_e.webservices.AppApiResponse;
import com.selnozo.grw_e.webservices.AppCheckMobileRequest;
import com.selnozo.grw_e.webservices.AppDeleteByUserRequest;
import com.selnozo.grw_e.webservices.AppEditionRequest;
import com.selnozo.grw_e.webservices.AppFaceStatusRequest;
import com.selnozo.grw_e.webservices.AppLoginRequest;
import com.selnozo.grw_e.webservices.AppLoginResponse;
import com.selnozo.grw_e.webservices.AppMessageRequest;
import com.selnozo.grw_e.webservices.AppMessageResponse;
import com.selnozo.grw_e.webservices.AppModifySignRequest;
import com.selnozo.grw_e.webservices.AppMyInterviewRequest;
import com.selnozo.grw_e.webservices.AppMyInterviewResponse;
import com.selnozo.grw_e.webservices.AppMyResumeRequest;
import com.selnozo.grw_e.webservices.AppMyResumeResponse;
import com.selnozo.grw_e.webservices.AppMySalaryRequest;
import com.selnozo.grw_e.webservices.AppMySalaryResponse;
import com.selnozo.grw_e.webservices.AppRegisterWorkerRequest;
import com.selnozo.grw_e.webservices.AppRegisterWorkerResponse;
import com.selnozo.grw_e.webservices.AppReputationRequest;
import com.selnozo.grw_e.webservices.AppReputationResponse;
import com.selnozo.grw_e.webservices.AppReturnPasswordRequest;
import com.selnozo.grw_e.webservices.AppSMSVerifyCodeRequest;
import com.selnozo.grw_e.webservices.AppSaveResumeRequest;
import com.selnozo.grw_e.webservices.AppSaveResumeResponse;
import com.selnozo.grw_e.webservices.AppUpdateSelnoZoReadRequest;
import com.selnozo.grw_e.webservices.AppUploadAvatarInfoRequest;
import com.selnozo.grw_e.webservices.AppUploadAvatarInfoResponse;
import com.selnozo.grw_e.webservices.AppUserInfoRequest;
import com.selnozo.grw_e.webservices.AppUserInfoResponse;
import com.selnozo.grw_e.webservices.AppWorkerModifyPwdRequest;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口请求类
 */
public class AppWorkerCtr implements ApiRequestListener {

	/**
	 * Page number of the most recent message or interview request. onSuccess uses it to tell a
	 * first page from a later one, and onFailure steps it back by one.
	 */
	public int							currentPage;
	/**
	 * Set by each message or interview reply. It is true when that page held at least Const.PAGE
	 * items, so a full last page still reports more.
	 */
	public boolean						hasMore;
	public List<AppPublish>				messages;
	public List<AppApplyJob>			jobs;
	public List<AppEdition>				editions;																								// 版本信息
	public List<MySalary>				salaries;
	public AppResume					resumeInfo;
	public List<AppReputation>			reputationAwards;
	public List<AppReputation>			reputationDeducts;
	/**
	 * Receives every success or failure notice, keyed by request tag.
	 */
	private ActivityListener			ctxListener;
	/**
	 * Snapshot of the current member taken in the constructor; later setCurrentMember calls in
	 * onSuccess update MemoryCache but not this field.
	 */
	private AppUser						member;

	/**
	 * Tags identify which reply onSuccess is handling, so each value must differ from the others.
	 * Tags without a branch in onSuccess only produce the common success notice at its end.
	 */
	public static final String			kAppCheckMobileRequestTag		= "kAppCheckMobileRequestTag";
	public static final String			kLoginRequestTag				= "kLoginRequestTag";
	public static final String			kAppRegisterUserRequestTag		= "kAppRegisterUserRequestTag";
	public static final String			kAppMessageRequestTag			= "kAppMessageRequestTag";
	public static final String			kAppMyInterviewRequestTag		= "kAppMyInterviewRequestTag";
	public static final String			kGetSMSVerifyCodeRequestTag		= "kGetSMSVerifyCodeRequestTag";
	public static final String			kAppModifyPasswordRequestTag	= "kAppModifyPasswordRequestTag";
	public static final String			kAppModifySignRequestTag		= "kAppModifySignRequestTag";
	public static final String			kAppMyResumeRequestTag			= "kAppMyResumeRequestTag";
	public static final String			kAppReputationRequestDedcutTag	= "kAppReputationRequestDedcutTag";
	public static final String			kAppReputationRequestAwardTag	= "kAppReputationRequestAwardTag";
	public static final String			kAppSaveResumeRequestTag		= "kAppSaveResumeRequestTag";
	public static final String			kAppFaceStatusRequestTag		= "AppFaceStatusRequest";
	public static final String			kAppDeleteByUserRequestTag		= "kAppDeleteByUserRequestTag";
	public static final String			kAppGetJSONStringBySalaryRequestTag	= "kAppGetJSONStringBySalaryRequestTag";
	public static final String			kAppUploadAvatarInfoRequestTag	= "kAppUploadAvatarInfoRequestTag";
	public static final String			kAppEditionTag					= "kAppEditionRequestTag";
	public static final String			kAppUserInfoRequestTag			= "kAppUserInfoRequestTag";
	public static final String			kAppReturnPasswordRequestTag	= "kAppReturnPasswordRequestTag";
	public static final String			kAppUpdateSelnoZoReadRequestTag	= "kAppUpdateSelnoZoReadRequestTag";

	/**
	 * The result lists start empty rather than null, so callers can read messages, jobs and editions
	 * before any reply arrives.
	 */
	public AppWorkerCtr(ActivityListener ctxListener) {
		this.ctxListener = ctxListener;
		member = MemoryCache.getInstance().getCurrentMember();
		messages = new ArrayList<AppPublish>();
		jobs = new ArrayList<AppApplyJob>();
		editions = new ArrayList<AppEdition>();
	}

	/**
	 * Returns the member captured at construction, which can be older than MemoryCache after a
	 * login, register, user-info or avatar reply.
	 */
	public AppUser getMember() {
		return member;
	}

	/**
	 * 手机号是否存在
	 * 
	 * @param mobile
	 */
	public void sendCheckMobileRequest(String mobile) {
		AppCheckMobileRequest req = new AppCheckMobileRequest();
		req.mobile = mobile;
		req.setRequestTag(kAppCheckMobileRequestTag);
		// The request carries only the mobile number; no member id is needed, so this works before
		// login.
		WorkerConnectionUtil.getUrl(req, this, false);
	}

	/**
	 * 登录
	 * 
	 * @param username
	 * @param password
	 * @param type
	 *            0员工，1单位
	 */
	public void sendLoginRequest(String username, String password, int type) {
		AppLoginRequest req = new AppLoginRequest();
		req.username = username;
		req.password = password;
		req.type = type;
		req.setRequestTag(kLoginRequestTag);
		// On success the first returned user becomes the cached member and its mobile is saved to
		// preferences.
		WorkerConnectionUtil.getUrl(req, this, false);
	}

	/**
	 * 员工注册
	 * 
	 * @param mobile
	 * @param workName
	 * @param pwd
	 */
	public void sendRegisterWorkerRequest(String mobile, String workName, String pwd) {
		AppRegisterWorkerRequest request = new AppRegisterWorkerRequest();
		request.userTel = mobile;
		request.username = workName;
		request.password = pwd;
		request.setRequestTag(kAppRegisterUserRequestTag);
		// A reply with no user data is reported as a failure; otherwise the first user becomes the
		// cached member.
		WorkerConnectionUtil.getUrl(request, this, false);

	}

	/**
	 * 修改密码
	 * 
	 * @param newPwd
	 *            新密码
	 * @param oldPwd
	 *            旧密码
	 */
	public void sendModifyPasswordRequest(String newPwd, String oldPwd) {
		AppWorkerModifyPwdRequest request = new AppWorkerModifyPwdRequest();
		// Needs a logged-in member, because the id comes from MemoryCache rather than from a
		// parameter.
		request.userId = MemoryCache.getInstance().getCurrentMemeberId();
		request.oldPassword = oldPwd;
		request.newPassword = newPwd;
		request.setRequestTag(kAppModifyPasswordRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 获取短信验证码
	 * 
	 * @param mobile
	 *            手机号
	 * @param type
	 *            0：注册，1：登录
	 */
	public void sendGetSMSVerifyCodeRequest(String mobile, int type) {
		AppSMSVerifyCodeRequest req = new AppSMSVerifyCodeRequest();
		req.mobile = mobile;
		req.type = type;
		req.value = "";
		req.setRequestTag(kGetSMSVerifyCodeRequestTag);
		WorkerConnectionUtil.getUrl(req, this, false);
	}

	/**
	 * 修改个性签名
	 * 
	 * @param sign
	 */
	public void sendModifySignRequest(String sign) {
		AppModifySignRequest request = new AppModifySignRequest();
		request.userId = MemoryCache.getInstance().getCurrentMemeberId();
		request.resumeTalk = sign;
		request.setRequestTag(kAppModifySignRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 上传简历
	 * 
	 * @param resumeData
	 *            json数据
	 */
	public void sendSaveResumeRequest(String resumeData) {
		AppSaveResumeRequest request = new AppSaveResumeRequest();
		request.userId = MemoryCache.getInstance().getCurrentMemeberId();
		request.resumeData = resumeData;
		request.setRequestTag(kAppSaveResumeRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 获取自己简历信息
	 * 
	 */
	public void sendGetMyResumeRequest() {
		AppMyResumeRequest request = new AppMyResumeRequest();
		// The reply's first resume, if any, is kept both in resumeInfo and in MemoryCache.
		request.userId = MemoryCache.getInstance().getCurrentMemeberId();
		request.setRequestTag(kAppMyResumeRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 我申请的职位
	 * @param pageIndex 
	 * @param type 0 只显示未删除，1 显示全部
	 * 
	 */
	public void sendGetMyApplyPositionRequest(int pageIndex, int type) {
		AppMyInterviewRequest request = new AppMyInterviewRequest();
		// Recorded before sending so that the reply handler knows whether this is page 1. For
		// example, requesting page 3 sets currentPage to 3, and a failure brings it back to 2.
		currentPage = pageIndex;
		request.userID = MemoryCache.getInstance().getCurrentMemeberId();
		request.type = type;
		request.pageNum = pageIndex;
		// The page size sent to the server is the same constant that onSuccess compares against to
		// set hasMore.
		request.totalCount = Const.PAGE;
		request.setRequestTag(kAppMyInterviewRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 功人网通知
	 * @param pageIndex
	 */
	public void sendGetMyMessageRequest(int pageIndex) {
		AppMessageRequest request = new AppMessageRequest();
		// Shares currentPage with the interview request, so interleaving the two paged calls mixes
		// up their page numbers.
		currentPage = pageIndex;
		request.userId = MemoryCache.getInstance().getCurrentMemeberId();
		request.totalCount = Const.PAGE;
		request.pageNum = pageIndex;
		request.setRequestTag(kAppMessageRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 信誉扣分，加分
	 * 
	 * @param type
	 *            0扣分，1加分
	 */
	public void sendGetReputationRequest(int type) {
		AppReputationRequest request = new AppReputationRequest();
		request.userId = MemoryCache.getInstance().getCurrentMemeberId();
		request.type = type;
		// Type 0 gets the deduct tag and any other value gets the award tag. onSuccess then reads
		// the deletekey list or the addKey list respectively.
		request.setRequestTag(type == 0 ? kAppReputationRequestDedcutTag : kAppReputationRequestAwardTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 人脸识别情况
	 * 
	 * @param facId
	 *            (此为用户id)
	 * @param type
	 *            0是员工，1是单位
	 */
	public void sendFaceStatusRequest(String facId, int type) {
		AppFaceStatusRequest request = new AppFaceStatusRequest();
		request.fac_id = facId;
		request.type = type;
		request.setRequestTag(kAppFaceStatusRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 获得个人|单位信息
	 * 
	 */
	public void sendGetUserInfoRequest() {
		AppUserInfoRequest request = new AppUserInfoRequest();
		request.id = MemoryCache.getInstance().getCurrentMemeberId();
		// The user type is taken from MemoryCache, not from a parameter, so it follows the
		// logged-in account kind.
		request.type = MemoryCache.getInstance().isRegisterCompany() ? Const.COMPANY : Const.WORKER;
		request.setRequestTag(kAppUserInfoRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 删除面试信息
	 * 
	 */
	public void sendDeleteByUserRequest(String folId) {
		AppDeleteByUserRequest request = new AppDeleteByUserRequest();
		request.folId = folId;
		request.setRequestTag(kAppDeleteByUserRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 我的工资单
	 * 
	 */
	public void sendMySalaryRequest() {
		AppMySalaryRequest request = new AppMySalaryRequest();
		request.user_id = MemoryCache.getInstance().getCurrentMemeberId();
		request.setRequestTag(kAppGetJSONStringBySalaryRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 更新个人头像
	 * 
	 * @param fileData
	 *            照片的Base64位数据
	 * @param sysId
	 */
	public void sendUploadAvatarInfoRequest(String fileData, String sysId) {
		AppUploadAvatarInfoRequest request = new AppUploadAvatarInfoRequest();
		// Unlike the other calls, this one is posted with form parameters; the request object
		// carries only the tag.
		RequestParams params = new RequestParams();
		params.put("userID", MemoryCache.getInstance().getCurrentMemeberId());
		params.put("file_data", fileData);
		params.put("sysId", sysId);
		// type 0:android 1:IOS
		params.put("type", 0);
		request.setRequestTag(kAppUploadAvatarInfoRequestTag);
		WorkerConnectionUtil.postUrl(request, this, params);
	}

	/**
	 * 版本信息
	 * 
	 * @param code
	 *            0：员工 1：单位
	 * @param edition
	 */
	public void sendAppEdition(String code, String edition) {
		AppEditionRequest request = new AppEditionRequest();
		RequestParams params = new RequestParams();
		// Posted as form parameters like the avatar upload; the reply has no branch of its own in
		// onSuccess.
		params.put("code", code);
		params.put("edition", edition);
		request.setRequestTag(kAppEditionTag);
		WorkerConnectionUtil.postUrl(request, this, params);
	}

	/**
	 * 找回密码
	 * 
	 * @param code
	 *            手机验证码
	 * @param mobile
	 *            手机号
	 * @param password
	 *            新密码
	 */
	public void sendReturnPasswordRequest(String code, String mobile, String password) {
		AppReturnPasswordRequest request = new AppReturnPasswordRequest();
		request.code = code;
		request.mobile = mobile;
		request.password = password;
		request.setRequestTag(kAppReturnPasswordRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 修改候选人状态
	 * 
	 * @param facid
	 *            (此为简历id)
	 */
	public void sendUpdateSelnoZoRead(String facid) {
		AppUpdateSelnoZoReadRequest request = new AppUpdateSelnoZoReadRequest();
		// The reply only triggers the generic success notice.
		request.facId = facid;
		request.setRequestTag(kAppUpdateSelnoZoReadRequestTag);
		WorkerConnectionUtil.getUrl(request, this, false);
	}

	@Override
	public void onSuccess(AppApiResponse result, AppApiRequest request, String content) {
		// Every branch casts result to the response class that matches the tag, so a tag must only
		// be set on its own request type.
		if (StringUtils.isEqual(request.getRequestTag(), kLoginRequestTag)) {
			AppLoginResponse loginResponse = (AppLoginResponse) result;
			// The old member is cleared before the new one is stored.
			MemoryCache.getInstance().resetCurrentMember();
			MemoryCache.getInstance().setCurrentMember(loginResponse.Data.get(0));
			SharedPreferencesUtils.setLoginMobileString(loginResponse.Data.get(0).user_mobile);
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppRegisterUserRequestTag)) {
			List<AppUser> infos = ((AppRegisterWorkerResponse) result).Data;
			if (infos == null || infos.size() == 0) {
				ctxListener.onAPIDataFailure("", request.getRequestTag());
				return;
			}
			MemoryCache.getInstance().setCurrentMember(infos.get(0));
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppUserInfoRequestTag)) {
			// Replaces the cached member with the first returned record.
			MemoryCache.getInstance().setCurrentMember(((AppUserInfoResponse) result).Data.get(0));
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppMessageRequestTag)) {
			AppMessageResponse response = (AppMessageResponse) result;
			List<AppPublish> messages = response.Data;
			// An empty first page is reported as a failure and returns early, leaving any earlier
			// messages list in place.
			if (currentPage == 1 && (messages == null || messages.size() == 0)) {
				ctxListener.onAPIDataFailure("", request.getRequestTag());
				return;
			}
			// Example: if a page returns exactly Const.PAGE items, hasMore becomes true; one item
			// fewer makes it false.
			if (messages != null && messages.size() >= Const.PAGE) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			// Page 1 replaces the list outright and is reported once.
			if (currentPage == 1) {
				this.messages = messages;
				ctxListener.onAPIDataSuccess(request.getRequestTag());
				return;
			}
			// Later pages append only items that contains() does not find, so a repeated page adds
			// nothing. The notice then comes from the common call at the end of the method.
			for (AppPublish publish : messages != null ? messages : new ArrayList<AppPublish>()) {
				if (!this.messages.contains(publish)) {
					this.messages.add(publish);
				}
			}
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppMyInterviewRequestTag)) {
			AppMyInterviewResponse response = (AppMyInterviewResponse) result;
			List<AppApplyJob> jobs = response.Data;
			// As for messages, an empty first page is a failure (which also empties the list), page
			// 1 replaces the list, and later pages append only items not already present.
			if (currentPage == 1 && (jobs == null || jobs.size() == 0)) {
				// Unlike messages, the jobs list is emptied here, so an empty result clears what a
				// previous page 1 showed.
				this.jobs = new ArrayList<AppApplyJob>();
				ctxListener.onAPIDataFailure("", request.getRequestTag());
				return;
			}
			if (jobs != null && jobs.size() >= Const.PAGE) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			if (currentPage == 1) {
				this.jobs = jobs;
				ctxListener.onAPIDataSuccess(request.getRequestTag());
				return;
			}
			// A null later page is treated as empty, leaving the list unchanged.
			for (AppApplyJob job : jobs != null ? jobs : new ArrayList<AppApplyJob>()) {
				if (!this.jobs.contains(job)) {
					this.jobs.add(job);
				}
			}
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppMyResumeRequestTag)) {
			AppMyResumeResponse resumeResponse = (AppMyResumeResponse) result;
			List<AppResume> resumeInfos = resumeResponse.Data;
			// An empty reply keeps the previous resumeInfo and cached resume.
			if (resumeInfos != null && resumeInfos.size() > 0) {
				this.resumeInfo = resumeInfos.get(0);
				MemoryCache.getInstance().setResumeInfo(resumeInfo);
			}
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppReputationRequestDedcutTag)) {
			AppReputationResponse reputationResponse = (AppReputationResponse) result;
			List<AppReputation> reputationDeducts = reputationResponse.deletekey;
			// An empty deduction list leaves the earlier value, which starts as null, unchanged.
			if (reputationDeducts != null && reputationDeducts.size() > 0) {
				this.reputationDeducts = reputationDeducts;
			}
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppReputationRequestAwardTag)) {
			AppReputationResponse reputationResponse = (AppReputationResponse) result;
			List<AppReputation> reputationAwards = reputationResponse.addKey;
			// Same rule as the deductions: only a non-empty award list replaces the field.
			if (reputationAwards != null && reputationAwards.size() > 0) {
				this.reputationAwards = reputationAwards;
			}
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppSaveResumeRequestTag)) {
			AppSaveResumeResponse response = (AppSaveResumeResponse) result;
			List<AppResume> resumeInfos = response.Data;
			if (resumeInfos != null && resumeInfos.size() > 0) {
				// Only MemoryCache is updated here; resumeInfo keeps whatever the last resume
				// fetch stored.
				MemoryCache.getInstance().setResumeInfo(resumeInfos.get(0));
			}
		} else if (StringUtils.isEqual(request.getRequestTag(), kAppUploadAvatarInfoRequestTag)) {
			// The reply's first user becomes the cached member, carrying the new avatar.
			MemoryCache.getInstance().setCurrentMember(((AppUploadAvatarInfoResponse) result).Data.get(0));
		}else if (StringUtils.isEqual(request.getRequestTag(), kAppGetJSONStringBySalaryRequestTag)) {
			AppMySalaryResponse response=(AppMySalaryResponse)result;
			List<MySalary> salaries=response.Data;
			// The company name is written straight into the static view of the salary screen, with
			// three leading spaces, before the list is checked.
			MySalaryActivity.tv_com_name.setText("   "+response.ComName);
			// An empty salary list keeps the previous salaries value.
			if (salaries != null && salaries.size() > 0) {
				this.salaries = salaries;

			}
		}
		// Reached by every tag that did not return early, including tags with no branch above and
		// later pages of the paged lists.
		ctxListener.onAPIDataSuccess(request.getRequestTag());
	}

	@Override
	public void onFailure(String error, AppApiRequest request) {
		// The listener is told first, with the server error and the request tag.
		ctxListener.onAPIDataFailure(error, request.getRequestTag());
		// A failed page is asked for again by the next page request.
		if (StringUtils.isEqual(request.getRequestTag(), kAppMessageRequestTag)
				|| StringUtils.isEqual(request.getRequestTag(), kAppMyInterviewRequestTag)) {
			currentPage--;
		}
	}

}
