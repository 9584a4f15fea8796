/*
 * Sends the company side's account, profile, job-posting, resume and interview-invitation calls to
 * the web service, and keeps the returned data in public fields for the screen that owns this
 * object. Each send method builds a request object and fills it, most of them with the current
 * member id from MemoryCache. It then tags the request with one of the tag constants and hands it
 * to WorkerConnectionUtil, with this object as the callback. Replies come back through onSuccess
 * or onFailure, which choose a branch by the request tag, update the matching field and then
 * notify the ActivityListener with the same tag. The four paged lists share currentPage and
 * hasMore, so those two values describe whichever paged request was sent last.
 */
package com.selnozo.grw_e.service;

import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.ApiRequestListener;
import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppCompanyInfo;
import com.selnozo.grw_e.mode.AppCompanyResume;
import com.selnozo.grw_e.mode.AppImagePath;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.mode.AppPosJob;
import com.selnozo.grw_e.mode.AppReadTemplate;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.net.WorkerConnectionUtil;
import com.selnozo.grw_e.webservices.AppApiRequest;
import com.selnozo.grw_e.webservices.AppApiResponse;
import com.selnozo.grw_e.webservices.AppCompanyInfoRequest;
import com.selnozo.grw_e.webservices.AppCompanyInfoResponse;
import com.selnozo.grw_e.webservices.AppCompanyModifyPwdRequest;
import com.selnozo.grw_e.webservices.AppDelFaceDemoRequest;
import com.selnozo.grw_e.webservices.AppDeleteChkResumeRequest;
import com.selnozo.grw_e.webservices.AppDeleteCompanyImageRequest;
import com.selnozo.grw_e.webservices.AppDeleteFaceResumeRequest;
import com.selnozo.grw_e.webservices.AppDeletePostRequest;
import com.selnozo.grw_e.webservices.AppFamousCompanyRequest;
import com.selnozo.grw_e.webservices.AppFamousCompanyResponse;
import com.selnozo.grw_e.webservices.AppInvitationFaceRequest;
import com.selnozo.grw_e.webservices.AppInvitationReadTemplateRequest;
import com.selnozo.grw_e.webservices.AppInvitationReadTemplateResponse;
import com.selnozo.grw_e.webservices.AppInvitationSaveTemplateRequest;
import com.selnozo.grw_e.webservices.AppMyFaceResumeRequest;
import com.selnozo.grw_e.webservices.AppMyFaceResumeResponse;
import com.selnozo.grw_e.webservices.AppMyPostRequest;
import com.selnozo.grw_e.webservices.AppMyPostResponse;
import com.selnozo.grw_e.webservices.AppMyReceiveResumeRequest;
import com.selnozo.grw_e.webservices.AppMyReceiveResumeResponse;
import com.selnozo.grw_e.webservices.AppOperatePostRequest;
import com.selnozo.grw_e.webservices.AppRegisterCompanyRequest;
import com.selnozo.grw_e.webservices.AppRegisterCompanyResponse;
import com.selnozo.grw_e.webservices.AppSaveMyPubCompanyInfoRequest;
import com.selnozo.grw_e.webservices.AppSavePostRequest;
import com.selnozo.grw_e.webservices.AppSendEmailRequest;
import com.selnozo.grw_e.webservices.AppUpdateFaceStatusRequest;
import com.selnozo.grw_e.webservices.AppUpdateReadRequest;
import com.selnozo.grw_e.webservices.AppUploadComFileRequest;
import com.selnozo.grw_e.webservices.AppUploadComFileResponse;
import com.selnozo.grw_e.webservices.AppUploadCompanyPhotoRequest;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppCompanyCtr implements ApiRequestListener {
    /**
     * Receives every success and failure notice for the requests sent from here, always keyed by
     * the request tag; the constructor sets it once.
     */
    private ActivityListener ctxListener;
    /**
     * Set on each page reply that is not reported as a failure. It is true when the page held at
     * least Const.PAGE rows, meaning a further page may exist. It is false when the page was short
     * or null.
     */
    public boolean hasMore;
    /**
     * Page number of the last paged request. The send methods store it before the call, onSuccess
     * reads it to choose between replacing the list (page 1) and appending to it, and onFailure
     * steps it back by one.
     */
    public int currentPage;
    /**
     * Holds only the first row of the company info reply; the other lists of that reply go into
     * jobs, prop, comtab and images.
     */
    public AppCompanyInfo companyInfo;
    public List<AppCompanyInfo> famousCompanyInfos;
    /**
     * Received resumes: a page-1 reply replaces this list and later pages append to it.
     */
    public List<AppCompanyResume> companyResumes;
    /**
     * Interview resumes, paged like companyResumes. The constructor does not create this list, so
     * it stays null until a page-1 reply sets it.
     */
    public List<AppCompanyResume> faceResumes;
    public List<AppPosJob> posJobs;
    public List<AppReadTemplate> readTemplates;
    /**
     * Position names taken from page-1 replies. The received-resume and interview-resume branches
     * both write it, so it holds the names from whichever of those replies arrived last.
     */
    public List<AppJob> jobNames;
    public List<AppCategory> comtab;

    /**
     * Each send method marks its request with one of these tags, and onSuccess and onFailure route
     * by them. The ActivityListener receives the same string, so a screen tells replies apart by
     * comparing against these constants.
     */
    public static final String kAppFamousCompanyRequestTag = "kAppFamousCompanyRequestTag";
    public static final String kAppCompanyInfoRequestTag = "kAppCompanyInfoRequestTag";
    public static final String kAppRegisterCompanyRequestTag = "kAppRegisterCompanyRequestTag";
    public static final String kAppSaveMyPubCompanyInfoRequestTag = "kAppSaveMyPubCompanyInfoRequestTag";
    public static final String kAppUploadComFileRequestTag = "kAppUploadComFileRequestTag";
    public static final String kAppDeleteCompanyImageRequestTag = "kAppDeleteCompanyImageRequestTag";
    public static final String kAppMyReceiveResumeRequestTag = "kAppMyReceiveResumeRequestTag";
    public static final String kAppMyFaceResumeRequestTag = "kAppMyFaceResumeRequestTag";
    public static final String kAppMyPostRequestTag = "kAppMyPostRequestTag";
    public static final String kAppDeletePostRequestTag = "kAppDeletePostRequestTag";
    public static final String kAppOperatePostRequestTag = "kAppOperatePostRequestTag";
    public static final String kAppInvitationFaceRequestTag = "kAppInvitationFaceRequestTag";
    public static final String kAppInvitationSaveTemplateRequestTag = "kAppInvitationSaveTemplateRequestTag";
    public static final String kAppInvitationReadTemplateRequestTag = "kAppInvitationReadTemplateRequestTag";
    public static final String kAppDelFaceDemoRequestTag = "kAppDelFaceDemoRequestTag";
    public static final String kAppUpdateFaceStatusRequestTag = "kAppUpdateFaceStatusRequestTag";
    public static final String kAppDeleteChkResumeRequestTag = "kAppDeleteChkResumeRequestTag";
    public static final String kAppDeleteFaceResumeRequestTag = "kAppDeleteFaceResumeRequestTag";
    public static final String kAppCompanyModifyPwdRequestTag = "kAppCompanyModifyPwdRequestTag";
    public static final String kAppUpdateReadRequestTag = "kAppUpdateReadRequestTag";
    public static final String kAppSendEmailRequestTag = "kAppSendEmailRequestTag";
    public static final String kAppUploadCompanyPhotoRequestTag = "kAppUploadCompanyPhotoRequestTag";
    public static final String kAppSavePostRequestTag = "kAppSavePostRequestTag";
    public List<AppImagePath> companyImages;
    public List<AppImagePath> images;
    public List<AppJob> jobs;
    public List<AppCategory> prop;
    private String path;

    /**
     * Only famousCompanyInfos and companyResumes start as empty lists; every other list field
     * stays null until a reply fills it.
     */
    public AppCompanyCtr(ActivityListener cxt) {
        ctxListener = cxt;
        famousCompanyInfos = new ArrayList<>();
        companyResumes = new ArrayList<>();
    }

    /**
     * On success, the first user in the reply becomes the current member in MemoryCache. Later
     * calls that read getCurrentMemeberId then act for the newly registered company.
     */
    public void sendRegisterCompanyRequest(String account, String password, String email, String com_contact, String com_mobile) {
        AppRegisterCompanyRequest request = new AppRegisterCompanyRequest();
        request.account = account;
        request.password = password;
        request.email = email;
        request.com_contact = com_contact;
        request.com_mobile = com_mobile;
        request.setRequestTag(kAppRegisterCompanyRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * The company id comes from MemoryCache, so a member must already be set, for example by
     * registration, before this call is made.
     */
    public void sendModifyPasswordRequest(String newPwd, String oldPwd) {
        AppCompanyModifyPwdRequest request = new AppCompanyModifyPwdRequest();
        request.comId = MemoryCache.getInstance().getCurrentMemeberId();
        request.newPassword = newPwd;
        request.oldPassword = oldPwd;
        request.setRequestTag(kAppCompanyModifyPwdRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * A non-empty reply replaces famousCompanyInfos as a whole. An empty or null reply is reported
     * as a failure and leaves the previous list untouched.
     */
    public void sendGetFamousCompanyRequest() {
        AppFamousCompanyRequest request = new AppFamousCompanyRequest();
        request.setRequestTag(kAppFamousCompanyRequestTag);
        WorkerConnectionUtil.getUrl(request, this, true);
    }

    /**
     * One reply fills companyInfo, jobs, prop, comtab and images together. They are only assigned
     * when the reply has at least one info row.
     */
    public void sendGetCompanyInfoRequest(String comId) {
        AppCompanyInfoRequest request = new AppCompanyInfoRequest();
        request.com_id = comId;
        request.setRequestTag(kAppCompanyInfoRequestTag);
        WorkerConnectionUtil.getUrl(request, this, true);
    }

    /**
     * The JSON text is passed through unchanged in comData; nothing here parses or checks it.
     */
    public void sendsaveMyPubCompanyInfoRequest(String jsonData) {
        AppSaveMyPubCompanyInfoRequest request = new AppSaveMyPubCompanyInfoRequest();
        request.comId = MemoryCache.getInstance().getCurrentMemeberId();
        request.comData = jsonData;
        request.setRequestTag(kAppSaveMyPubCompanyInfoRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * The fields travel in RequestParams that are posted through postUrl, not set on the request
     * object as the GET-style calls do. On success, the reply's first user replaces the current
     * member.
     */
    public void sendUploadComFileRequest(String qiNiuJsonData) {
        AppUploadComFileRequest request = new AppUploadComFileRequest();
        RequestParams params = new RequestParams();
        params.put("comId", MemoryCache.getInstance().getCurrentMemeberId());
        params.put("file_data", qiNiuJsonData);
        request.setRequestTag(kAppUploadComFileRequestTag);
        WorkerConnectionUtil.postUrl(request, this, params);
    }

    /**
     * onSuccess has no branch for this tag, so a reply only produces the plain success notice.
     */
    public void sendDeleteCompanyImageRequest(String id) {
        AppDeleteCompanyImageRequest request = new AppDeleteCompanyImageRequest();
        request.id = id;
        request.setRequestTag(kAppDeleteCompanyImageRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Note the argument order: posId comes before status here, while sendGetMyFaceResumeRequest
     * takes status first. The page is stored in currentPage before sending, because onSuccess
     * reads the field rather than the request to decide between replacing and appending.
     */
    public void sendGetMyReceiveResumeRequest(int currentPage, String posId, String status) {
        this.currentPage = currentPage;
        AppMyReceiveResumeRequest request = new AppMyReceiveResumeRequest();
        request.comId = MemoryCache.getInstance().getCurrentMemeberId();
        request.posId = posId;
        request.type = status;
        request.pageNum = currentPage;
        request.totalCount = Const.PAGE;
        request.setRequestTag(kAppMyReceiveResumeRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Pages through interview resumes into faceResumes, with the same replace-or-append rule as
     * the received-resume list.
     */
    public void sendGetMyFaceResumeRequest(int currentPage, String status, String posId) {
        this.currentPage = currentPage;
        AppMyFaceResumeRequest request = new AppMyFaceResumeRequest();
        request.comId = MemoryCache.getInstance().getCurrentMemeberId();
        request.type = status;
        request.posId = posId;
        request.pageNum = currentPage;
        request.totalCount = Const.PAGE;
        request.setRequestTag(kAppMyFaceResumeRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Pages through the company's job postings into posJobs. The type value is passed to the
     * server unchanged.
     */
    public void sendGetMyPostRequest(int currentPage, String type) {
        this.currentPage = currentPage;
        AppMyPostRequest request = new AppMyPostRequest();
        request.comID = MemoryCache.getInstance().getCurrentMemeberId();
        request.type = type;
        request.pageNum = currentPage;
        request.totalCount = Const.PAGE;
        request.setRequestTag(kAppMyPostRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Saves a posting's data under pos_id for the current company; the reply changes no state
     * here.
     */
    public void sendSavePostRequest(String pos_id, String data) {
        AppSavePostRequest request = new AppSavePostRequest();
        request.comId = MemoryCache.getInstance().getCurrentMemeberId();
        request.posId = pos_id;
        request.postData = data;
        request.setRequestTag(kAppSavePostRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    public void sendDeletePosRequest(String pos_id) {
        AppDeletePostRequest request = new AppDeletePostRequest();
        request.pos_id = pos_id;
        request.setRequestTag(kAppDeletePostRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * The int type is forwarded unchanged; no branch in onSuccess reads the reply, so only the
     * success notice follows.
     */
    public void sendOperatePosRequest(String pos_id, int type) {
        AppOperatePostRequest request = new AppOperatePostRequest();
        request.posId = pos_id;
        request.type = type;
        request.setRequestTag(kAppOperatePostRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Sends an invitation for one received resume (folID) with the remark text, on behalf of the
     * current company.
     */
    public void sendInvitationFaceRequest(String remark, String folID) {
        AppInvitationFaceRequest request = new AppInvitationFaceRequest();
        request.com_id = MemoryCache.getInstance().getCurrentMemeberId();
        request.fol_id = folID;
        request.remark = remark;
        request.setRequestTag(kAppInvitationFaceRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Posted as form parameters; the key names TemId, Name, Value and comId are what the server
     * reads.
     */
    public void sendInvitationSaveRequest(String value, String name, String temId) {
        AppInvitationSaveTemplateRequest request = new AppInvitationSaveTemplateRequest();
        RequestParams params = new RequestParams();
        params.put("TemId", temId);
        params.put("Name", name);
        params.put("Value", value);
        params.put("comId", MemoryCache.getInstance().getCurrentMemeberId());
        request.setRequestTag(kAppInvitationSaveTemplateRequestTag);
        WorkerConnectionUtil.postUrl(request, this, params);
    }

    /**
     * Pages through the saved invitation templates into readTemplates, using the shared
     * currentPage.
     */
    public void sendGetkAppInvitationReadTemplateRequest(int currentPage) {
        this.currentPage = currentPage;
        AppInvitationReadTemplateRequest request = new AppInvitationReadTemplateRequest();
        request.comId = MemoryCache.getInstance().getCurrentMemeberId();
        request.pageNum = currentPage;
        request.totalCount = Const.PAGE;
        request.setRequestTag(kAppInvitationReadTemplateRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Removes one invitation template by temId; readTemplates is not changed here, so a screen
     * that shows it must reload it.
     */
    public void sendDelFaceDemoRequest(String temId) {
        AppDelFaceDemoRequest request = new AppDelFaceDemoRequest();
        request.TemId = temId;
        request.setRequestTag(kAppDelFaceDemoRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Updates one interview's status by facId; the int type is sent as given.
     */
    public void sendUpdateFaceStatusRequest(String facId, int type) {
        AppUpdateFaceStatusRequest request = new AppUpdateFaceStatusRequest();
        request.facId = facId;
        request.type = type;
        request.setRequestTag(kAppUpdateFaceStatusRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Deletes one received resume by folId. companyResumes is not edited locally.
     */
    public void sendDeleteChkResumeRequest(String folId) {
        AppDeleteChkResumeRequest request = new AppDeleteChkResumeRequest();
        request.folId = folId;
        request.setRequestTag(kAppDeleteChkResumeRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Deletes one interview resume by facId. faceResumes is not edited locally.
     */
    public void sendDeleteFaceResumeRequest(String facId) {
        AppDeleteFaceResumeRequest request = new AppDeleteFaceResumeRequest();
        request.facId = facId;
        request.setRequestTag(kAppDeleteFaceResumeRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Marks one received resume as read by folId; no local list is changed.
     */
    public void sendUpdateReadRequest(String folId) {
        AppUpdateReadRequest request = new AppUpdateReadRequest();
        request.folId = folId;
        request.setRequestTag(kAppUpdateReadRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * The address is sent in the account field of the request.
     */
    public void sendEmailRequest(String email) {
        AppSendEmailRequest request = new AppSendEmailRequest();
        request.account = email;
        request.setRequestTag(kAppSendEmailRequestTag);
        WorkerConnectionUtil.getUrl(request, this, false);
    }

    /**
     * Posted like sendUploadComFileRequest, but onSuccess has no branch for this tag, so the
     * current member is not replaced.
     */
    public void sendUploadCompanyPhotoRequest(String qiNiuJsonData) {
        AppUploadCompanyPhotoRequest request = new AppUploadCompanyPhotoRequest();
        RequestParams params = new RequestParams();
        params.put("comId", MemoryCache.getInstance().getCurrentMemeberId());
        params.put("file_data", qiNiuJsonData);
        request.setRequestTag(kAppUploadCompanyPhotoRequestTag);
        WorkerConnectionUtil.postUrl(request, this, params);
    }

    /**
     * Each branch casts the response to the class that matches its tag. Tags without a branch,
     * such as password change, saves, deletes, status updates, email and photo upload, change no
     * state and go straight to the final success notice. A branch that finds no data calls
     * onAPIDataFailure with an empty message and returns, so the listener gets exactly one notice
     * per reply.
     */
    @Override
    public void onSuccess(AppApiResponse response, AppApiRequest request,String content) {
        if (StringUtils.isEqual(request.getRequestTag(), kAppFamousCompanyRequestTag)) {
            AppFamousCompanyResponse r = (AppFamousCompanyResponse) response;
            List<AppCompanyInfo> infos = r.Data;
            // A null list and an empty list are treated the same: both count as a failure.
            if (infos == null || infos.size() == 0) {
                ctxListener.onAPIDataFailure("", request.getRequestTag());
                return;
            } else {
                famousCompanyInfos = infos;
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kAppCompanyInfoRequestTag)) {
            AppCompanyInfoResponse r = (AppCompanyInfoResponse) response;
            List<AppCompanyInfo> infos = r.Data;
            if (infos == null || infos.size() == 0) {
                ctxListener.onAPIDataFailure("", request.getRequestTag());
                return;
            } else {
                companyInfo = infos.get(0);
                jobs = r.CompanyPosition;
                prop = r.prop;
                comtab = r.comtab;
                images = r.ImgPath;
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kAppRegisterCompanyRequestTag)) {
            AppRegisterCompanyResponse r = (AppRegisterCompanyResponse) response;
            List<AppUser> infos = r.Data;
            if (infos == null || infos.size() == 0) {
                ctxListener.onAPIDataFailure("", request.getRequestTag());
                return;
            }
            // Replacing the current member here changes the id that every later send method reads.
            MemoryCache.getInstance().setCurrentMember(infos.get(0));
        }  else if (StringUtils.isEqual(request.getRequestTag(), kAppUploadComFileRequestTag)) {
            AppUploadComFileResponse r = (AppUploadComFileResponse) response;
            List<AppUser> infos = r.Data;
            if (infos == null || infos.size() == 0) {
                ctxListener.onAPIDataFailure("", request.getRequestTag());
                return;
            }
            MemoryCache.getInstance().setCurrentMember(infos.get(0));
        } else if (StringUtils.isEqual(request.getRequestTag(), kAppMyReceiveResumeRequestTag)) {
            AppMyReceiveResumeResponse r = (AppMyReceiveResumeResponse) response;
            List<AppCompanyResume> infos = r.Data;
            // Only an empty first page is a failure. An empty later page sets hasMore to false and
            // appends nothing, so the list keeps its earlier pages.
            if (currentPage == 1 && (infos == null || infos.size() == 0)) {
                ctxListener.onAPIDataFailure("", request.getRequestTag());
                return;
            } else {
                // Worked example: with a page size of 10, a page of 10 rows sets hasMore to true,
                // while 7 rows or a null list set it to false.
                if (infos != null && infos.size() >= Const.PAGE) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // Page 1 stores the reply's own list object. Later pages add only the rows that
                // contains, using the model's equals, does not already find, so rows repeated
                // across pages are not shown twice.
                if (currentPage == 1) {
                    jobNames = r.PosName;
                    companyResumes = infos;
                } else {
                    if (infos != null) {
                        for (AppCompanyResume resume : infos) {
                            if (!companyResumes.contains(resume)) {
                                companyResumes.add(resume);
                            }
                        }
                    }
                }
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kAppMyFaceResumeRequestTag)) {
            AppMyFaceResumeResponse r = (AppMyFaceResumeResponse) response;
            List<AppCompanyResume> infos = r.Data;
            // Same paging rules as the received-resume branch, writing faceResumes and jobNames
            // instead.
            if (currentPage == 1 && (infos == null || infos.size() == 0)) {
                ctxListener.onAPIDataFailure("", request.getRequestTag());
                return;
            } else {
                if (infos != null && infos.size() >= Const.PAGE) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                if (currentPage == 1) {
                    jobNames = r.PosName;
                    faceResumes = infos;
                } else {
                    if (infos != null) {
                        for (AppCompanyResume resume : infos) {
                            if (!faceResumes.contains(resume)) {
                                faceResumes.add(resume);
                            }
                        }
                    }
                }
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kAppMyPostRequestTag)) {
            AppMyPostResponse r = (AppMyPostResponse) response;
            List<AppPosJob> infos = r.Data;
            // Same paging rules again, but this reply carries no position names, so jobNames is
            // left as it was.
            if (currentPage == 1 && (infos == null || infos.size() == 0)) {
                ctxListener.onAPIDataFailure("", request.getRequestTag());
                return;
            } else {
                if (infos != null && infos.size() >= Const.PAGE) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                if (currentPage == 1) {
                    posJobs = infos;
                } else {
                    if (infos != null) {
                        for (AppPosJob posJob : infos) {
                            if (!posJobs.contains(posJob)) {
                                posJobs.add(posJob);
                            }
                        }
                    }
                }
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kAppInvitationReadTemplateRequestTag)) {
            AppInvitationReadTemplateResponse r = (AppInvitationReadTemplateResponse) response;
            List<AppReadTemplate> infos = r.Data;
            // Unlike the other three paged branches, an empty page is reported as a failure on any
            // page, not just the first. Because this goes to the listener and not to onFailure,
            // currentPage keeps the page number that came back empty.
            if (infos == null || infos.size() == 0) {
                ctxListener.onAPIDataFailure("", request.getRequestTag());
                return;
            } else {
                if (infos != null && infos.size() >= Const.PAGE) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                if (currentPage == 1) {
                    readTemplates = infos;
                } else {
                    if (infos != null) {
                        for (AppReadTemplate readTemplate : infos) {
                            if (!readTemplates.contains(readTemplate)) {
                                readTemplates.add(readTemplate);
                            }
                        }
                    }
                }
            }
        }
        // Reached by every tag whose branch did not return early, including tags with no branch at
        // all.
        ctxListener.onAPIDataSuccess(request.getRequestTag());
    }

    @Override
    public void onFailure(String netError, AppApiRequest request) {
        // The listener is notified before the page is stepped back, so it still sees the page
        // number that failed.
        ctxListener.onAPIDataFailure(netError, request.getRequestTag());
        // A failed page is asked for again by the next page request.
        if (Arrays.asList(kAppMyReceiveResumeRequestTag, kAppMyFaceResumeRequestTag, kAppMyPostRequestTag,
                kAppInvitationReadTemplateRequestTag).contains(request.getRequestTag())) {
            // Worked example: a failed page-3 request leaves currentPage at 2, the last page that
            // loaded. A failed page-1 request leaves it at 0.
            currentPage--;
        }
    }
}
