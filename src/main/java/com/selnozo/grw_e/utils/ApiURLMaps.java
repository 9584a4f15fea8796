/*
 * Maps response class names to the service method names that form the last part of each request
 * URL, and joins a name onto one of two base URLs. The map is built on the first call to
 * getDefaultUrlMaps, and both path methods go through that call, so the map is ready whichever
 * method runs first. An unknown name makes get return null, and string concatenation then appends
 * the text "null" to the base URL.
 */
package com.selnozo.grw_e.utils;

import java.util.HashMap;

public final class ApiURLMaps {
	/**
	 * Null until the first getDefaultUrlMaps call fills it; after that the same map instance is
	 * returned to every caller, so any change a caller makes is seen by all others.
	 */
	private static HashMap<String, String> urlMap;

	@SuppressWarnings("unused")
    private ApiURLMaps() {
		// Throws even when reached through reflection, so the class is only used through its
		// static methods.
		throw new UnsupportedOperationException(
				"Sorry, you cannot instantiate an utility class!");
	}

	public static HashMap<String, String> getDefaultUrlMaps() {
		// Entries are added only on the first call; every later call skips the block and returns
		// the filled map.
		if (urlMap == null) {
			
			urlMap = new HashMap<String, String>();
			// Keys are response class names and values are method names appended as they stand;
			// the letter case differs between values and is kept exactly, because nothing
			// normalises it before it reaches the URL.
			urlMap.put("AppRecommendJobInfoResponse", "getRecommendJobInfo"); // 职位推荐
			urlMap.put("AppTodayJobResponse", "getTodayFaceInfo"); // 今日招聘
			urlMap.put("AppFamousCompanyResponse", "getFamousCompany"); // 企业推荐
			urlMap.put("AppAllJobResponse", "getAllJob"); // 工人招聘
			urlMap.put("AppJobInfoResponse", "getJobInfo"); // 职位详情
			urlMap.put("AppCompanyInfoResponse", "getCompanyInfo"); // 公司详情
			urlMap.put("AppProvinceCityResponse", "getProvinceCity"); // 注册省市
			urlMap.put("AppTradeResponse", "getindustry"); // 注册行业
			urlMap.put("AppComScaleResponse", "GetComScale"); // 注册规模
			urlMap.put("AppSkillResponse", "GetPosT"); // 上岗技能
			
			
			urlMap.put("AppApplyFaceResponse", "applyFace"); // 申请面试
			urlMap.put("AppRegisterWorkerResponse", "registratUser"); // 用户注册
			urlMap.put("AppRegisterCompanyResponse", "comRegister"); // 公司注册
			urlMap.put("AppWorkerModifyPwdResponse", "changePassword"); // 工人修改密码
			urlMap.put("AppCompanyModifyPwdResponse", "changePasswordByCom"); // 企业修改密码
			urlMap.put("AppSendEmailResponse", "SendEmail"); // 发送邮件
			urlMap.put("AppModifySignResponse", "saveResumeTalk"); // 修改个性签名
			urlMap.put("AppSaveResumeResponse", "saveResume"); // 修改简历
			
			
			urlMap.put("AppSavePostResponse", "saveMyPost"); // 保存职位
			urlMap.put("AppDeletePostResponse", "DeletePos"); // 删除职位
			urlMap.put("AppOperatePostResponse", "FaBuPost"); // 操作在线职位
			urlMap.put("AppMyResumeResponse", "getMyResumeInfo"); // 查询简历
			urlMap.put("AppMyInterviewResponse", "getMyApplyPosition"); // 应聘记录
			
			
			urlMap.put("AppMessageResponse", "getMyMessage"); // 消息列表
			urlMap.put("AppPublishsResponse", "getAllPublishInfo");// 发布信息列表
			urlMap.put("AppPublishsAsk2Response", "publishAskInfo2"); // 发布信息列表2
			urlMap.put("AppPublishsAsk3Response", "publishAskInfo3"); // 发布信息列表3
			urlMap.put("AppLoginResponse", "login"); // 登录提交
			
			
			urlMap.put("AppSMSVerifyCodeResponse", "SendMessage"); // 发送短信验证
			urlMap.put("AppPublishsAskResponse", "publishAskInfo"); // 信息详情问答
			urlMap.put("AppGetWorkStatusResponse", "GetWorkStatus"); // 查询打工前状态
			urlMap.put("AppGetFuliResponse", "GetFuli"); // 工作福利
			urlMap.put("AppFaceStatusResponse", "FaceStatus"); //   查询面试状态
			
			
			urlMap.put("AppMessageDetailResponse", "getMessageById"); // 消息详情
			urlMap.put("AppCheckVersionResponse", "getEdition"); // 消息检查版本更新
			urlMap.put("AppMyPhotoResponse", "getMyPhoto"); // 我的照片
			urlMap.put("AppReputationResponse", "GetReputation");  // 职业信誉
			urlMap.put("AppMyReceiveResumeResponse", "getMyReceiveResume"); // 我收到的简历
			
			
			urlMap.put("AppMyFaceResumeResponse", "getMyFaceResume"); // 我的面试的简历
			urlMap.put("AppMyPostResponse", "getMyPost"); // 我的职位
			urlMap.put("AppUserInfoResponse", "GetUserInfo"); // 获取用户信息
			urlMap.put("AppCheckMobileResponse", "checkMobile"); // 验证手机号
			urlMap.put("AppInvitationFaceResponse",  "InvitationFace"); // 批量邀请面试
			
			
			urlMap.put("AppDeleteChkResumeResponse", "DeleteChkResume"); // 删除收藏的简历
			urlMap.put("AppDeleteFaceResumeResponse", "DeleteFaceResume"); // 删除面试简历
			urlMap.put("AppDeleteByUserResponse", "DeleteChkResumeByUser"); // 工人删除收藏的企业
			urlMap.put("AppDeleteCompanyImageResponse", "deletecompic"); // 删除我的公司图说
			urlMap.put("AppUpdateFaceStatusResponse", "UpdateFaceStatus"); // 更新面试状态
			
			
			urlMap.put("AppUpdateReadResponse", "UpdateRead"); // 更新消息为已读
			urlMap.put("AppReturnPasswordResponse", "returnPassword"); // 用户找回密码
			urlMap.put("AppUploadAvatarInfoResponse", "UploadAvatarInfo"); // 上传头像
			urlMap.put("AppUploadCompanyPhotoResponse",  "UploadCompanyPhoto"); // 上传 公司 招聘海报
			
			
			urlMap.put("AppSaveMyPubCompanyInfoResponse", "saveMyPubCompanyInfo"); // 保存公司 信息
			urlMap.put("AppEditionResponse", "AppEdition"); // 版本信息
			
			
			urlMap.put("AppInvitationSaveTemplateResponse", "AddFaceDemo"); // 保存面试 模版
			urlMap.put("AppInvitationReadTemplateResponse", "GetFaceDemo"); // 获取面试 模版
			urlMap.put("AppDelFaceDemoResponse", "DelFaceDemo"); // 删除面试 模版
			urlMap.put("AppUploadComFileResponse", "UploadComFile"); // 上传公司营业执照
			
			
			urlMap.put("AppMySalaryResponse", "GetJSONStringBySalary"); // 工资的方法
			urlMap.put("AppUpdateSelnoZoReadResponse", "UpdateSelnoZoRead"); // 更新工人读过简历
		}

		// Returns the live shared map, not a copy.
		return urlMap;
	}

	public static String getRelativeURLPath(String respClassName) {
		// Example: getRelativeURLPath("AppLoginResponse") looks up "login" and returns
		// Const.BASE_URL followed by "login".
		return Const.BASE_URL
				+ getDefaultUrlMaps().get(respClassName);
	}

	public static String getWorkRelativeURLPath(String respClassName) {
		// Uses the same lookup as getRelativeURLPath but prefixes Const.BASE_WORK_URL, so one name
		// can be sent to either base.
		return Const.BASE_WORK_URL
				+ getDefaultUrlMaps().get(respClassName);
	}
}
