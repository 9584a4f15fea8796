/*
 * Shared constants for the app: base URLs, intent extra keys, request and result codes, paging
 * sizes and flag values. BASE_URL, BASE_WORK_URL and BASE_IMAGE_URL are read from system
 * properties when the class loads and fall back to built-in defaults, so an override only takes
 * effect if it is set before Const is first used. The other constants are compile-time values.
 */
package com.selnozo.grw_e.utils;

public class Const {
	
	/**
	 * 基本链接头部
	 */
	public static final String BASE_URL = System.getProperty("grw_e.base_url", "http://api.jobsite.example/1.0/");
	
	/**
	 * 工作服务外网端口
	 */
	public static final String BASE_WORK_URL = System.getProperty("grw_e.work_url", "http://203.0.113.10:86/WebService/JobApp.asmx/");
	
	/**
	 * 电话号码
	 */
	public static final String MOBILE = "4000000000";
	
	/**
	 * 注册类型的传递
	 */
	public static final String REGISTER_TYPE = "REGISTER_TYPE";
	
	/**
	 * 处理集合的时候返回为空的数值
	 */
	public static final int NOSELECT = -10;
	
	/**
	 * IntentUtils.entryWebView and entryExternalBrowser add FLAG_ACTIVITY_NEW_TASK only when their
	 * type argument equals this value (2).
	 */
	public static final int SEND_PUBLISH_TYPE = 2;
	
	/**
	 * Value 1 for the head state.
	 */
	public static final int HEAD_STATE = 1;
	
	
	
	/**
	 * 每页显示条数=20
	 */
	public static final int PAGE = 20;
	
	/**
	 * 空字符
	 */
	public static final String EMPTY = "";
	
	/**
	 * 第一页
	 */
	public static final int Page_One = 1;
	
	/**
	 * 最后登录状态
	 */
	public static final int FLAG_LOGIN_STATE = 0;
	
	/**
	 * 后台数据处理成功返回的标识
	 */
	public static final int TRUE = 1;
	
	/**
	 * 后台数据处理错误返回的标识
	 */
	public static final int FALSE = 0;
	
	/**
	 * 后台返回值数据的开头
	 */
	public static final String RESULT_HEAD_START = "<string xmlns=\"http://jobsite.example/App\">";
	
	/**
	 * 尾巴</string>
	 */
	public static final String RESULT_HEAD_END = "</string>";
	
	
	/**
	 * 注册回调的CODE
	 */
	public static final int REGISTER_CODE = 10;
	
	/**
	 * 登录回调CODE
	 */
	public static final int LOGIN_CODE = 20;
	
	/**
	 * 设置回调CODE
	 */
	public static final int SETTING_CODE = 40;
	
	/**
	 * 验证码倒计时60秒
	 */
	public static final int MESSAGE_TIME = 1000 * 60;
	
	/**
	 * Same length as MESSAGE_TIME: 1000 * 60 = 60000 milliseconds.
	 */
	public static final int TIMER_TIME = 1000 * 60;
	
	/**
	 * 添加邀请的录取通知书数据传递
	 */
	public static final String INVITATION_STR = "INVITATION_STR";
	/**
	 * IntentUtils puts the message text under this key for the save, read and update template
	 * screens.
	 */
	public static final String INVITATION_MESSAGE = "INVITATION_MESSAGE";
	/**
	 * IntentUtils.entryInvitationUptate puts the template title under this key.
	 */
	public static final String INVITATION_NAME = "INVITATION_NAME";
	
	/**
	 * 0--表示注册密码
	 * 1--表示忘记密码
	 * 2--表示修改密码
	 */
	public static final int MESSAGE_REGISTER = 0;
	/**
	 * Value 1; the javadoc above lists what each of 0, 1 and 2 stands for.
	 */
	public static final int MESSAGE_FACE = 1;
	public static final int MESSAGE_MODIFY = 2;
	
	/**
	 * 修改密码的类型
	 * 0--表示工人修改密码
	 * 1--表示企业修改密码
	 */
	public static final String MODIFY_PWD_TYPE = "MODIFY_PWD_TYPE";
	/**
	 * Four distinct dialog codes, numbered 1 to 4.
	 */
	public static final int DIALOG_CANCEL = 1;
	public static final int DIALOG_CONFIRM = 2;
	public static final int DIALOG_FORCE = 3;
	public static final int DIALOG_LOGINOUT = 4;

	/**
	 * ITEM (0) and SECTION (1) are two distinct values for telling entries of the two kinds apart.
	 */
	public static final int ITEM = 0;
	public static final int SECTION = 1;

	public static final String displayKey = "DISPAYLOGOKEY";
	
	/**
	 * 网页启动外部浏览器action
	 */
	public static final String INTENT_ACTION_VIEW = "android.intent.action.VIEW";
	/**
	 * A custom broadcast action string, kept exactly as written because receivers compare it
	 * character for character.
	 */
	public static final String INTENT_ACTION_LOCATION_FINISHED = "com.ydf.finance.android.LocationFinished";
	/**
	 * Extra key names; entryWebView puts the page title under INTENT_TAG_WEBVIEW_TITLE and the
	 * address under INTENT_TAG_WEBVIEW_URL.
	 */
	public static final String INTENT_TAG_MAIN_BROWSER_TAB = "INTENT_TAG_MAIN_BROWSER_TAB";
	public static final String INTENT_TAG_WEBVIEW_TITLE = "INTENT_TAG_WEBVIEW_TITLE";
	public static final String INTENT_TAG_WEBVIEW_URL = "INTENT_TAG_WEBVIEW_URL";
	/**
	 * Index 0 for the main tab.
	 */
	public static final int MAIN_TAB_INDEX_HAIR_STYLE = 0;
	
	/**
	 * 照相机处理照片的参数处理
	 */
	public static final int FLAG_CHOOSE_IMG = 10;
	/**
	 * Camera request code 20; entryPhoneFromAlbum uses FLAG_CHOOSE_IMG (10) as its request code.
	 */
	public static final int FLAG_CHOOSE_CAMERA = 20;
	
	/**
	 * 工人===0
	 * 企业===1
	 */
	public static final int WORKER = 0;
	/**
	 * Together with WORKER (0), these are the two user kinds, also usable as the type passed to
	 * IntentUtils.entryModifyPwd.
	 */
	public static final int COMPANY = 1;
	
	/**
	 * Value 1 for the job-wanted type.
	 */
	public static final int JOBWANTEND_TYPE = 1;
	
	/**
	 * 返回的REQUESTCODE
	 */
	public static final int BACK_CODE = 100;
	
	/**
	 * 工人详情数据的传递
	 */
	public static final String POS_ID = "POS_ID";
	/**
	 * entryWorkerDetail sends the position id under POS_ID and the company id under COM_ID.
	 */
	public static final String COM_ID = "COM_ID";
	
	/**
	 * 招聘中心
	 */
	public static final String CITY_ID = "CITY_ID";
	/**
	 * CITY_ID, KEYWORD, TYPES and TITLE are the four extras that entryFindJob fills.
	 */
	public static final String KEYWORD = "KEYWORD";
	public static final String TYPES = "TYPES";
	public static final String TITLE = "TITLE";
	
	/**
	 * 经度和纬度
	 */
	public static final String LONGITUDE = "LONGITUDE";
	/**
	 * entryRoutePlanView sends both coordinates as strings under LONGITUDE and LATITUDE.
	 */
	public static final String LATITUDE = "LATITUDE";
	
	/**
	 * Key shared by two screens: entryPublishOnline puts an AppJob under it, while
	 * entryRoutePlanView puts a String under it.
	 */
	public static final String JOB_DETIAL = "JOB_DETIAL";
	
	/**
	 * 消息详情传递
	 */
	public static final String MESSAGE_DETAIL = "MESSAGE_DETAIL";
	
	/**
	 * Four distinct popup window numbers, 1 to 4.
	 */
	public static final int POPUP_WINDOW_ONE = 1;
	public static final int POPUP_WINDOW_TWO = 2;
	public static final int POPUP_WINDOW_THREE = 3;
	public static final int POPUP_WINDOW_FOUR = 4;
	public static final int ZERO = 0;
	/**
	 * Image base URL, read from the "grw_e.image_url" system property at class load, with a
	 * built-in default.
	 */
	public static final String BASE_IMAGE_URL = System.getProperty("grw_e.image_url", "http://static.jobsite.example/UploadFile/");
	
	/**
	 * 悬浮EditView 的 传递值
	 */
	public static final String RESERVATION_NAME = "RESERVATIONNAME";
	/**
	 * Extra key names for the floating edit view.
	 */
	public static final String SYSTEMID = "SYSTEMID";
	/**
	 * entryInvitationUptate puts the template id under this key.
	 */
	public static final String ID = "ID";
}
