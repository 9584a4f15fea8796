/*
 * Builds and starts explicit intents for the app's screens and puts each value under the Const key
 * name that the target screen reads. Most methods simply call startActivity. Methods that receive
 * an Activity call startActivityForResult instead, so the result comes back to that Activity's
 * onActivityResult with the given request code. The web view and browser entries skip empty URLs
 * and add FLAG_ACTIVITY_NEW_TASK when their type is Const.SEND_PUBLISH_TYPE; CustomURLUtils passes
 * its type through to them unchanged. The camera entry returns the file path that the photo will
 * be written to.
 */
package com.selnozo.grw_e.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.selnozo.grw_e.activity.BusinessLicenseActivity;
import com.selnozo.grw_e.activity.CompanyImageActivity;
import com.selnozo.grw_e.activity.CompanyRetrieveActivity;
import com.selnozo.grw_e.activity.FindJobActivity;
import com.selnozo.grw_e.activity.InvitationFaceActivity;
import com.selnozo.grw_e.activity.InvitationReadTemplateActivity;
import com.selnozo.grw_e.activity.InvitationSaveTemplateActivity;
import com.selnozo.grw_e.activity.InvitationUpdateReadTemplateActivity;
import com.selnozo.grw_e.activity.JobSearchActivity;
import com.selnozo.grw_e.activity.JobWantedSendActivity;
import com.selnozo.grw_e.activity.LoginActivity;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.MessageDetailActivity;
import com.selnozo.grw_e.activity.ModifyPasswrodActivity;
import com.selnozo.grw_e.activity.MyCompanyActivity;
import com.selnozo.grw_e.activity.MyFaceResumeActivity;
import com.selnozo.grw_e.activity.MyInterviewActivity;
import com.selnozo.grw_e.activity.MyMessageActivity;
import com.selnozo.grw_e.activity.MyReceiveResumeActivity;
import com.selnozo.grw_e.activity.MyResumeActivity;
import com.selnozo.grw_e.activity.MySalaryActivity;
import com.selnozo.grw_e.activity.PostJobActivity;
import com.selnozo.grw_e.activity.PostJobResumeActivity;
import com.selnozo.grw_e.activity.PublishOnlineActivity;
import com.selnozo.grw_e.activity.RegisterActivity;
import com.selnozo.grw_e.activity.ReputationActivity;
import com.selnozo.grw_e.activity.RoutePlanActivity;
import com.selnozo.grw_e.activity.SignActivity;
import com.selnozo.grw_e.activity.WebViewActivity;
import com.selnozo.grw_e.activity.WorkerDetailActivity;
import com.selnozo.grw_e.activity.WorkerRetrieveActivity;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.mode.AppPublish;

import java.io.File;

/**
 *
 * 文件描述：    Intent 跳转intent
 *
 */
public class IntentUtils {

    /**
     * A null or empty url starts nothing. pageTitle may be null, as CustomURLUtils passes for
     * "ydf_web" links.
     */
    public static void entryWebView(Context context, String pageTitle, String url, int type) {
        Intent intent_carousel = null;
        if (!StringUtils.isEmptyString(url)) {
            intent_carousel = new Intent(context, WebViewActivity.class);
            if (type == Const.SEND_PUBLISH_TYPE) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, so
                // callers that pass such a context should use type 2.
                intent_carousel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent_carousel.putExtra(Const.INTENT_TAG_WEBVIEW_TITLE, pageTitle);
            intent_carousel.putExtra(Const.INTENT_TAG_WEBVIEW_URL, url);
            context.startActivity(intent_carousel);
        }
    }

    public static void entryExternalBrowser(Context context, String url, int type) {
        if (!StringUtils.isEmptyString(url)) {
            Intent myIntent = new Intent();
            if (type == Const.SEND_PUBLISH_TYPE) {
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // An implicit VIEW intent lets the system pick a handler for the URI. If no app can
            // handle it, startActivity throws ActivityNotFoundException, and this method does not
            // catch it.
            myIntent.setAction(Const.INTENT_ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            myIntent.setData(content_url);
            context.startActivity(myIntent);
        }
    }

    /**
     * 主页面
     *
     * @param context 上下文
     */
    public static void entryMainActivity(Context context) {
        Intent mainIntent = new Intent(context, MainBrowserActivity.class);
        // With CLEAR_TOP, if MainBrowserActivity is already in the task, the activities above it
        // are finished and it is brought to the front.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
    }

    /**
     * 是否需要登录
     *
     */
    public static boolean isNeedLogin(Context context) {
        // 检查登录
        // 如果没有登录
        if (!MemoryCache.getInstance().isRegisterUser()) {
            // Returns true after launching the login screen, so the caller can stop its action;
            // false means the user is already registered and nothing is started.
            Intent intent1 = new Intent(context, LoginActivity.class);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The request code is FLAG_LOGIN_STATE (0). A context that is not an Activity
                // cannot receive a result, so the else branch uses a plain start.
                activity.startActivityForResult(intent1, Const.FLAG_LOGIN_STATE);
            } else {
                context.startActivity(intent1);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 手机注册页面
     *
     * @param form 上下文
     * @param code 回调参数
     */
    public static void entryRegisterMobile(Activity form, int code, int type) {
        // The type is read back under REGISTER_TYPE, and the result returns to form with the given
        // code.
        Intent mobileIntent = new Intent(form, RegisterActivity.class);
        mobileIntent.putExtra(Const.REGISTER_TYPE, type);
        form.startActivityForResult(mobileIntent, code);
    }

    /**
     * 发布职位页面
     */
    public static void entryJobWantedSend(Context context) {

        Intent intent1 = new Intent(context, JobWantedSendActivity.class);
        context.startActivity(intent1);
    }

    /**
     * 签到页面
     */
    public static void entrySign(Context context) {
        Intent intent = new Intent(context, SignActivity.class);
        context.startActivity(intent);
    }

    /**
     * 简历补全页面
     */
    public static void entryRetrieve(Context context) {
        Intent intent = new Intent(context, WorkerRetrieveActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的消息
     */
    public static void entryMessage(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    public static void entryMyInterview(Context context) {
        Intent intent = new Intent(context, MyInterviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * 工人详情
     */
    public static void entryWorkerDetail(Context context, String posID, String comID) {
        Intent intent = new Intent(context, WorkerDetailActivity.class);
        intent.putExtra(Const.POS_ID, posID);
        intent.putExtra(Const.COM_ID, comID);
        context.startActivity(intent);
    }

    /**
     * 在线发布职位
     */
    public static void entryPublishOnline(Context context, AppJob job) {
        Intent intent = new Intent(context, PublishOnlineActivity.class);
        // AppJob goes in through the Serializable or Parcelable overload of putExtra, whichever it
        // implements, so the receiver must read it with the matching getter.
        intent.putExtra(Const.JOB_DETIAL, job);
        context.startActivity(intent);
    }

    /**
     * 修改密码
     */
    public static void entryModifyPwd(Context context, int type) {
        Intent intent = new Intent(context, ModifyPasswrodActivity.class);

        // Callers can pass Const.WORKER (0) or Const.COMPANY (1), which match the values listed
        // for MODIFY_PWD_TYPE.
        intent.putExtra(Const.MODIFY_PWD_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * 我的工资
     */
    public static void entryMySalary(Context context) {
        Intent myIntent = new Intent(context, MySalaryActivity.class);
        context.startActivity(myIntent);
    }

    /**
     * 营业执照
     */
    public static void entryBusinessLicense(Context context) {
        Intent intent = new Intent(context, BusinessLicenseActivity.class);
        context.startActivity(intent);
    }

    /**
     * 职位搜索
     */
    public static void entryJobSearch(Context context) {
        Intent intent = new Intent(context, JobSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的工作简历
     */
    public static void entryMyResume(Context context) {
        Intent intent = new Intent(context, MyResumeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 消息详情
     */
    public static void entryMessageDetail(Context context, AppPublish publish) {
        // A null publish starts nothing.
        if (publish != null) {
            Intent intent = new Intent(context, MessageDetailActivity.class);
            intent.putExtra(Const.MESSAGE_DETAIL, publish);
            context.startActivity(intent);
        }
    }

    public static void entryMyCompany(Context context) {
        Intent intent = new Intent(context, MyCompanyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 职业信誉详情
     */
    public static void entryReputation(Context context) {
        Intent intent = new Intent(context, ReputationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 收到的简历
     */
    public static void entryMyReceiveResume(Context context) {
        Intent intent = new Intent(context, MyReceiveResumeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 已邀请面试的简历
     */
    public static void entryFaceReceiveResume(Context context) {
        Intent intent = new Intent(context, MyFaceResumeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的职位管理
     */
    public static void entryMyPostJob(Context context) {
        Intent intent = new Intent(context, PostJobResumeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 发布职位
     */
    public static void entryPostJob(Context context) {
        Intent intent = new Intent(context, PostJobActivity.class);
        context.startActivity(intent);
    }

    /**
     * 邀请录取通知书
     */
    public static void entryInvitationFace(Context context, String follId) {
        Intent intent = new Intent(context, InvitationFaceActivity.class);
        // follId is sent under INVITATION_STR; the save template screen reads the same key.
        intent.putExtra(Const.INVITATION_STR, follId);
        context.startActivity(intent);
    }

    /**
     * 邀请保存模版
     */
    public static void entryInvitationTemplate(Context context, String follId, String message) {
        Intent intent = new Intent(context, InvitationSaveTemplateActivity.class);
        intent.putExtra(Const.INVITATION_STR, follId);
        // The message goes under INVITATION_MESSAGE, the key that the read and update template
        // screens also use.
        intent.putExtra(Const.INVITATION_MESSAGE, message);
        context.startActivity(intent);
    }


    public static void entryInvitationRead(Context context, String message) {
        Intent intent = new Intent(context, InvitationReadTemplateActivity.class);
        intent.putExtra(Const.INVITATION_MESSAGE, message);
        context.startActivity(intent);
    }


    public static void entryInvitationUptate(Context context, String title, String message, String id) {
        Intent intent = new Intent(context, InvitationUpdateReadTemplateActivity.class);
        // The update screen gets three extras: id under ID, title under INVITATION_NAME and
        // message under INVITATION_MESSAGE.
        intent.putExtra(Const.ID, id);
        intent.putExtra(Const.INVITATION_NAME, title);
        intent.putExtra(Const.INVITATION_MESSAGE, message);
        context.startActivity(intent);
    }

    /**
     * 公司资料补全
     */
    public static void entryCompanyRetrieve(Context context) {
        Intent intent = new Intent(context, CompanyRetrieveActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的公司图片
     */
    public static void entryCompanyImage(Context context) {
        Intent intent = new Intent(context, CompanyImageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 路径规划
     */
    public static void entryRoutePlanView(Context context, String LOGINTUDE, String LATITUDE, String JOB_DETIAL) {
        Intent intent = new Intent(context, RoutePlanActivity.class);
        // The parameter named LOGINTUDE is stored under Const.LONGITUDE. JOB_DETIAL is sent as a
        // String here, while entryPublishOnline puts an AppJob under the same key.
        intent.putExtra(Const.LONGITUDE, LOGINTUDE);
        intent.putExtra(Const.LATITUDE, LATITUDE);
        intent.putExtra(Const.JOB_DETIAL, JOB_DETIAL);
        context.startActivity(intent);
    }


    public static void entryFindJob(Context context, String cityId, String mKeyWord, String types, String Title) {
        Intent intent = new Intent(context, FindJobActivity.class);
        // All four values are strings and may be null; putExtra stores null as given.
        intent.putExtra(Const.CITY_ID, cityId);
        intent.putExtra(Const.KEYWORD, mKeyWord);
        intent.putExtra(Const.TYPES, types);
        intent.putExtra(Const.TITLE, Title);
        context.startActivity(intent);
    }


    /**
     * 启动相机拍照返回一个文件路径。
     * 如果目录不存在会自动创建目录，需要检查文件是否存在。
     *
     * @param form
     * @return string
     */
    public static String entryPhoneFromCamera(Activity form, int flag) {
        // Only tries the camera when external storage is mounted; otherwise it shows a toast and
        // returns an empty string.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // 照相程序
                File fileDir = GlobalUtils.getScreenshot();
                String fileName = GlobalUtils.getFileName();
                if (!fileDir.exists()) {
                    // Creates any missing parent folders, so the camera app has a folder to write
                    // the file into.
                    fileDir.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File cameraFile = new File(fileDir, fileName);
                Uri photoUri = Uri.fromFile(cameraFile);
                // "output" is the key named by MediaStore.EXTRA_OUTPUT. The camera app writes the
                // full image to this URI instead of returning it in the result intent.
                intent.putExtra("orientation", 0);
                intent.putExtra("output", photoUri);
                form.startActivityForResult(intent, flag);
                // Returns the path right after launching the camera, before the image exists, so
                // the caller keeps this path to find the photo later in onActivityResult.
                return cameraFile.getAbsolutePath();
            } catch (ActivityNotFoundException e) {
                // No app can take the picture, so an empty string is returned; callers must treat
                // Const.EMPTY as failure.
                return Const.EMPTY;
            }
        } else {
            // Relies on CustormToast.init having run, because the shared Toast is null until then.
            CustormToast.showToast("请插入sd后，再试一下.");
            return Const.EMPTY;
        }
    }

    /**
     * 启动相册
     *
     * @param form
     */
    public static void entryPhoneFromAlbum(Activity form) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image comes back to form's onActivityResult under request code
        // FLAG_CHOOSE_IMG (10).
        form.startActivityForResult(intent, Const.FLAG_CHOOSE_IMG);
    }

}
