/*
 * Shows a paged, pull-to-refresh list of received resumes fetched through AppCompanyCtr, filtered
 * by read state and by job post chosen from drop-down popups. A title menu switches the screen
 * into a batch mode with checkboxes. In that mode the checked rows' fol_id values are either sent
 * for deletion or passed to the interview invitation screen. Every request returns through the
 * ActivityListener callbacks, told apart by request tag. A successful list load copies the
 * controller's list into companyResumes, which the select-all, batch and mark-read handlers all
 * read. The filters live in postId and isRead, and each change reloads page 1.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.CompanyReceiveResumeAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.mode.AppCompanyResume;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.SortPopupWindow;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshBase;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收到的简历
 * 
 */
public class MyReceiveResumeActivity extends BaseActivity implements
        ActivityListener, View.OnClickListener  {
    private TextView resumeAllTv, resumeNameTv, titleRightTv;
    private TextView resumeEditStateTv;
    // 没有数据布局，正在加载布局，批量操作布局
    private View emptyView, loadingView, checkLl;
    private PullToRefreshListView pullRefreshListView;
    private ListView listview;
    private CompanyReceiveResumeAdapter resumeAdapter;
    // service
    private AppCompanyCtr companyCtr;
    /**
     * Replaced by the controller's list on every successful load and handed to the adapter; the
     * select-all, batch and mark-read handlers all work on this list.
     */
    private List<AppCompanyResume> companyResumes = new ArrayList<AppCompanyResume>();
    /**
     * Batch action picked from the title menu: 1 deletes, 2 invites to interview; defaults to
     * delete.
     */
    private int selectType = 1;
    /**
     * Set true at the end of onCreate so the first onResume skips a second page-1 load; onResume
     * then clears it, so each later resume reloads page 1.
     */
    private boolean isLoaded = false;
    /**
     * Filters sent with every list request; an empty value means that filter is not applied.
     */
    private String postId = "", isRead = "";
    /**
     * Row whose read flag is being updated; set by UpdateReadSelectScrollListener and read when
     * the update succeeds.
     */
    private AppCompanyResume resume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_receive_resume_layout);
        companyCtr = new AppCompanyCtr(this);
        initTitle();
        initView();
        loadData(1);
        isLoaded = true;
    }

    /**
     * 初始化标题布局
     */
    private void initTitle() {
        findViewById(R.id.titleLeftTvId).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleNameTvId))
                .setText(R.string.title_recevice_resume);

        titleRightTv = (TextView) findViewById(R.id.titleRigthTvId);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.me_operate, 0);
        titleRightTv.setOnClickListener(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        resumeAllTv = (TextView) findViewById(R.id.resumeAllTvId);
        resumeAllTv.setOnClickListener(this);
        resumeNameTv = (TextView) findViewById(R.id.resumeNameTvId);
        resumeNameTv.setOnClickListener(this);
        checkLl = findViewById(R.id.checkLlId);
        resumeEditStateTv = (TextView) checkLl
                .findViewById(R.id.resumeEditStateTvId);
        resumeEditStateTv.setOnClickListener(this);
        checkLl.findViewById(R.id.resumeEditCancelTvId).setOnClickListener(
                this);

        // Select-all box: toggling it sets isCheck on every loaded row to the new state and shows
        // the adapter's checkboxes.
        CheckBox itemCheckBox = (CheckBox) findViewById(R.id.itemCbId);
        itemCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        for (AppCompanyResume resume : companyResumes) {
                            resume.isCheck = isChecked;
                            resumeAdapter.setCheckBoxVisable(true);
                            resumeAdapter.notifyDataSetChanged();
                        }
                    }
                });

        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listLvId);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    // 下拉刷新，重新加载第一页
                    loadData(1);
                } else {
                    // Pulling from the end requests the next page; that end is only pullable while
                    // hasMore is set (see setXListViewState).
                    loadData(companyCtr.currentPage + 1);
                }
            }
        });

        emptyView = findViewById(R.id.listEmptyLLId);
        ((TextView) emptyView.findViewById(R.id.list_empty_text))
                .setText("暂时没有收到简历");
        loadingView = findViewById(R.id.listLoadingLLId);
        // The adapter reports a row position back through UpdateReadSelectScrollListener, which
        // asks for that resume to be marked read.
        resumeAdapter = new CompanyReceiveResumeAdapter(this, null,
                new UpdateReadSelectScrollListener());
        pullRefreshListView.setAdapter(resumeAdapter);
        listview = pullRefreshListView.getRefreshableView();
        // The divider is 10 times GlobalUtils.getDensity, e.g. 20 px when it returns 2.0.
        int divider = (int) (GlobalUtils.getDensity(this) * 10);
        listview.setDividerHeight(divider);
        setViewState(0);
    }

    /**
     * 加载数据
     * 
     * @param currentPage
     *            即哪一页
     */
    private void loadData(int currentPage) {
        companyCtr.sendGetMyReceiveResumeRequest(currentPage, postId, isRead);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.resumeAllTvId:
            // Read-state filter; ResumeStateSelectScrollListener reloads page 1 with the choice.
            new SortPopupWindow(this, resumeAllTv,
                    new ResumeStateSelectScrollListener(), getResumeState(), 2,
                    true).showAsDropDown();
            break;

        case R.id.resumeNameTvId:
            // getResumeName returns null until the controller has job names.
            new SortPopupWindow(this, resumeNameTv,
                    new ResumeNameSelectScrollListener(), getResumeName(), 2,
                    true).showAsDropDown();
            break;

        case R.id.titleRigthTvId:
            new SortPopupWindow(this, titleRightTv,
                    new EditSelectScrollListener(), getResumeEdit(), 2, false)
                    .showAsDropDown();
            break;

        case R.id.resumeEditStateTvId:// 删除或邀请面试
            // Joins the fol_id of each checked row with "#", e.g. checked ids 7 and 9 give "7#9";
            // isFlag stays true while nothing is checked.
            StringBuffer follIdStr = new StringBuffer();
            boolean isFlag = true;
            for (AppCompanyResume resume : companyResumes) {
                if (resume.isCheck) {
                    if (isFlag) {
                        isFlag = false;
                        follIdStr.append(resume.fol_id);
                    } else {
                        follIdStr.append("#").append(resume.fol_id);
                    }
                }
            }

            // With nothing checked, shows a prompt for the current action and leaves batch mode
            // open.
            if (isFlag) {
                if (selectType == 1) {
                    CustormToast.showToast("请选择你要删除内容");
                } else if (selectType == 2) {
                    CustormToast.showToast("请选择你要邀请内容");
                }
                break;
            }

            // Delete waits for the kAppDeleteChkResumeRequestTag callback, which leaves batch mode
            // and reloads page 1; invite leaves batch mode at once and opens the invitation screen
            // with the joined ids.
            if (selectType == 1) {// 删除
                dialog.show();
                companyCtr.sendDeleteChkResumeRequest(follIdStr.toString());
            } else if (selectType == 2) {// 邀请面试
                setDeleteDismiss();
                IntentUtils.entryInvitationFace(this, follIdStr.toString());
            }
            break;

        case R.id.resumeEditCancelTvId:
            setDeleteDismiss();
            break;

        case R.id.titleLeftTvId:
            finish();
            break;
        }
    }

    /**
     * Leaves batch mode: unchecks every loaded row, hides the checkboxes and hides the batch bar.
     */
    private void setDeleteDismiss() {
        for (AppCompanyResume resume : companyResumes) {
            resume.isCheck = false;
            resumeAdapter.setCheckBoxVisable(false);
            resumeAdapter.notifyDataSetChanged();
        }
        checkLl.setVisibility(View.GONE);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag,
                "kAppMyReceiveResumeRequestTag")) {
            companyResumes = companyCtr.companyResumes;
            resumeAdapter.setList(companyResumes);
            resumeAdapter.notifyDataSetChanged();
            setViewState(2);
            setXListViewState();
        } else if (StringUtils.isEqual(requestTag,
                "kAppDeleteChkResumeRequestTag")) {
            setDeleteDismiss();
            loadData(1);
        } else if (StringUtils.isEqual(requestTag,
                "kAppUpdateReadRequestTag")) {
            // Marks only the locally held row as read and redraws; no reload is done.
            resume.fol_is_read = "1";
            resumeAdapter.notifyDataSetChanged();
        }
        // Dismissed for every tag, so the dialog closes whichever request showed it.
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag,
                "kAppMyReceiveResumeRequestTag")) {
            // && binds before ||: the empty view shows when no rows are loaded, or when the
            // controller is on page 1 and the error is empty; e.g. a page-3 failure with rows
            // loaded keeps the list.
            setViewState(resumeAdapter.getCount() == 0 || companyCtr.currentPage == 1 && StringUtils.isEmptyString(error) ? 1 : 2);
            setXListViewState();
        } else if (StringUtils.isEqual(requestTag,
                "kAppDeleteChkResumeRequestTag")) {
            // Shows the server's error text if there is any, otherwise a generic retry message.
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("删除投送简历失败，请重试!");
            }
        }
        dialog.dismiss();
    }

    /** 设置pullRefreshListView，更新状态 */
    private void setXListViewState() {
        // Same rule as the list refresh: the end is pullable only while hasMore is set, and
        // onRefreshComplete stops the spinner.
        pullRefreshListView.setMode(companyCtr.hasMore ? PullToRefreshBase.Mode.BOTH
                : PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshListView.onRefreshComplete();
    }

    /** 根据加载状态设置显示和隐藏加载提示（0：加载中，1：无数据，2：显示列表） */
    private void setViewState(int state) {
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
        }
    }

    class EditSelectScrollListener implements SelectScrollListener {
        @Override
        public void selectType(int type) {
            // Remembered for clicks on resumeEditStateTv; type 1 labels the action as delete, 2 as
            // invite; any choice shows the checkboxes and the batch bar.
            selectType = type;
            if (type == 1) {
                resumeEditStateTv.setText(R.string.me_delete);
            } else if (type == 2) {
                resumeEditStateTv.setText(R.string.me_invite);
            }
            if (resumeAdapter != null) {
                resumeAdapter.setCheckBoxVisable(true);
                resumeAdapter.notifyDataSetChanged();
            }
            checkLl.setVisibility(View.VISIBLE);
        }
    }

    class ResumeStateSelectScrollListener implements SelectScrollListener {
        @Override
        public void selectType(int type) {
            // Type -1 clears the filter, matching the "-1" id of the first getResumeState entry;
            // other types are sent as text.
            if (type == -1) {
                isRead = "";
            } else {
                isRead = String.valueOf(type);
            }
            // The dialog stays up until the list callback dismisses it.
            dialog.show();
            loadData(1);
        }
    }

    class ResumeNameSelectScrollListener implements SelectScrollListener {
        @Override
        public void selectType(int type) {
            // Type 0 clears the post filter, matching the first getResumeName entry; any other
            // type is sent as the post id.
            if (type == 0) {
                postId = "";
            } else {
                postId = String.valueOf(type);
            }
            dialog.show();
            loadData(1);
        }
    }

    class UpdateReadSelectScrollListener implements SelectScrollListener {
        @Override
        public void selectType(int type) {
            // type is used as an index into companyResumes, so it must be a row position within
            // the loaded list.
            resume = companyResumes.get(type);
            companyCtr.sendUpdateReadRequest(resume.fol_id);
        }
    }

    /**
     * Ids -1, 0 and 1 line up with the values ResumeStateSelectScrollListener handles.
     */
    public List<AppPopup> getResumeState() {
        List<AppPopup> edits = new ArrayList<AppPopup>();
        edits.add(new AppPopup("全部", "-1"));
        edits.add(new AppPopup("未读", "0"));
        edits.add(new AppPopup("已读", "1"));
        return edits;
    }

    /**
     * Builds the post filter from the controller's job names, with "0" for all; returns null when
     * no names are loaded yet.
     */
    public List<AppPopup> getResumeName() {
        List<AppJob> jobNames = companyCtr.jobNames;
        if (jobNames != null && jobNames.size() > 0) {
            List<AppPopup> list = new ArrayList<AppPopup>();
            list.add(new AppPopup("全部", "0"));
            for (AppJob job : jobNames) {
                list.add(new AppPopup(job.pos_name, job.pos_id));
            }
            return list;
        }
        return null;
    }

    /**
     * Ids 1 and 2 match the selectType values used by the batch button.
     */
    public List<AppPopup> getResumeEdit() {
        List<AppPopup> edits = new ArrayList<AppPopup>();
        edits.add(new AppPopup("删除", "1"));
        edits.add(new AppPopup("邀请面试", "2"));
        return edits;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyReceiveResumeActivity"); 
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyReceiveResumeActivity"); 
        MobclickAgent.onResume(this);
        // Skipped right after onCreate, which already loaded page 1; on later resumes it reloads
        // page 1, e.g. after returning from the invitation screen.
        if (!isLoaded) {
            loadData(1);
        }
        isLoaded = false;
    }
}
