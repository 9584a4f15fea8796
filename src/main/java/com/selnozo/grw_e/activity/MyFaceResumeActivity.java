/*
 * Shows the company's interview resumes in a pull-to-refresh list, with job and status filters,
 * batch delete and per-row status changes. Every request goes through one AppCompanyCtr. Results
 * come back by request tag to onAPIDataSuccess or onAPIDataFailure, which switch between the
 * loading, empty and list views. The filter fields postId and resumeState are kept here and sent
 * with every page request, so changing a filter reloads from page 1. Batch delete takes two steps:
 * the title menu first shows the check boxes and the action bar, then the action button sends the
 * checked ids.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.CompanyFaceResumeAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.listener.SelectTypeScrollListener;
import com.selnozo.grw_e.mode.AppCompanyResume;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.SortPopupWindow;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshBase;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  我的面试简历activity
 */
public class MyFaceResumeActivity extends BaseActivity implements ActivityListener, View.OnClickListener{
    /**
     * Shared by every request; its currentPage, hasMore, faceResumes and jobNames fields are read
     * after each callback.
     */
    private AppCompanyCtr companyCtr;
    /**
     * Empty until the first load arrives. Each successful load replaces it with the controller's
     * faceResumes list and hands that list to the adapter, so row positions from the adapter index
     * into it.
     */
    private List<AppCompanyResume> companyResumes = new ArrayList<AppCompanyResume>();

    private TextView titleRightTv;
    private TextView resumeJobNameTv;
    private TextView resumeStateTv;
    private TextView resumeEditStateTv;

    /**
     * Bar holding the select-all box and the cancel and action buttons; shown only while in delete
     * mode.
     */
    private View checkLl;

    private PullToRefreshListView pullRefreshListView;
    private ListView listview;
    private View emptyView;
    private View loadingView;

    /**
     * Action chosen from the title menu. 1 means delete, which is the only entry that menu offers
     * and the only value the action button acts on.
     */
    private int selectType = 1;
    /**
     * Status filter sent with each load; empty means no status filter.
     */
    private String resumeState = "";
    /**
     * Job filter sent with each load; empty means all jobs.
     */
    private String postId = "";
    private CompanyFaceResumeAdapter resumeAdapter;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_face_resume_layout);

        companyCtr = new AppCompanyCtr(this);

        initTitle();
        initView();
        // Page 1 is requested at once, and the loading view set in initView stays until a callback
        // arrives.
        loadData(1);
    }

    private void initTitle() {
        findViewById(R.id.titleLeftTvId).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.titleNameTvId);
        titleTv.setText(R.string.title_face_resume);

        titleRightTv = (TextView) findViewById(R.id.titleRigthTvId);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.me_operate,0);
        titleRightTv.setOnClickListener(this);
    }

    private void initView() {
        resumeJobNameTv = (TextView) findViewById(R.id.resumeJobNameTvId);
        resumeJobNameTv.setOnClickListener(this);
        resumeStateTv = (TextView) findViewById(R.id.resumeStateTvId);
        resumeStateTv.setOnClickListener(this);
        resumeEditStateTv = (TextView) findViewById(R.id.resumeEditStateTvId);
        resumeEditStateTv.setOnClickListener(this);
        findViewById(R.id.resumeEditCancelTvId).setOnClickListener(this);

        CheckBox itemCheckBox = (CheckBox) findViewById(R.id.itemCbId);
        // Select-all ticks or unticks every loaded resume and keeps the adapter's check boxes
        // shown.
        itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (AppCompanyResume resume : companyResumes) {
                    resume.isCheck = isChecked;
                    resumeAdapter.setCheckBoxVisable(true);
                    resumeAdapter.notifyDataSetChanged();
                }
            }
        });

        checkLl = findViewById(R.id.checkLlId);

        pullRefreshListView = (PullToRefreshListView)findViewById(R.id.listLvId);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the header reloads page 1. A pull from the footer asks for the page
                // after the controller's current one.
                loadData(refreshView.isHeaderShown() ? 1 : companyCtr.currentPage + 1);
            }
        });
        pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Reaching the last row loads the next page, but only while the controller reports
                // more pages.
                if (companyCtr.hasMore) {
                    loadData(companyCtr.currentPage + 1);
                }
            }
        });
        emptyView = findViewById(R.id.listEmptyLLId);
        ((TextView)emptyView.findViewById(R.id.list_empty_text)).setText("暂时没有收到简历");
        loadingView = findViewById(R.id.listLoadingLLId);


        // Starts with no list. The listener handles a status change chosen on a row.
        resumeAdapter = new CompanyFaceResumeAdapter(this, null, new UpdateStateSelectScrollListener());
        pullRefreshListView.setAdapter(resumeAdapter);
        listview = pullRefreshListView.getRefreshableView();
        // A 10 dp divider converted to pixels, e.g. 20 px at density 2.0.
        int dividerWidth = (int) (10 * GlobalUtils.getDensity(this));
        listview.setDividerHeight(dividerWidth);

        setViewState(0);
    }

    /**
     * Leaves delete mode: clears every check mark, hides the check boxes and hides the action bar.
     */
    private void setDeleteDismiss(){
        for (AppCompanyResume resume : companyResumes) {
            resume.isCheck = false;
            resumeAdapter.setCheckBoxVisable(false);
            resumeAdapter.notifyDataSetChanged();
        }
        checkLl.setVisibility(View.GONE);
    }

    /**
     * Every page request carries the current status and job filters.
     */
    private void loadData(int page) {
        companyCtr.sendGetMyFaceResumeRequest(page, resumeState, postId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftTvId:
                finish();
                break;
            case R.id.resumeJobNameTvId://职位
                SortPopupWindow jobNameSortPopupWindow = new SortPopupWindow(this, resumeJobNameTv, new ResumeNameSelectScrollListener(), getResumeName(), 2, true);
                jobNameSortPopupWindow.showAsDropDown();
                break;
            case R.id.resumeStateTvId://状态
                SortPopupWindow stateSortPopupWindow = new SortPopupWindow(this, resumeStateTv, new ResumeStateSelectScrollListener(), getResumeStateEdit(), 2, true);
                stateSortPopupWindow.showAsDropDown();
                break;
            case R.id.resumeEditCancelTvId://取消按钮
                setDeleteDismiss();
                break;
            case R.id.resumeEditStateTvId:
                // Checked ids are joined with "#", e.g. ids 12 and 15 give "12#15". isFlag stays
                // true until the first checked id is found.
                StringBuffer follIdStr = new StringBuffer();
                boolean isFlag = true;
                for (AppCompanyResume resume : companyResumes) {
                    if(resume.isCheck){
                        if(isFlag){
                            isFlag = false;
                            follIdStr.append(resume.id);
                        }else{
                            follIdStr.append("#").append(resume.id);
                        }
                    }
                }
                // 是否未选中任何内容
                if (isFlag) {
                    CustormToast.showToast("请选择你需要操作内容");
                    return;
                }

                // Only selectType 1 sends a request. The dialog stays up until a callback
                // dismisses it.
                if(selectType == 1){//删除
                    dialog.show();
                    companyCtr.sendDeleteFaceResumeRequest(follIdStr.toString());
                }
                break;
            case R.id.titleRigthTvId:
                SortPopupWindow editSortPopupWindow = new SortPopupWindow(this, titleRightTv, new EditSelectScrollListener(), getResumeEdit(), 2, false);
                editSortPopupWindow.showAsDropDown();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if(StringUtils.isEqual(requestTag, "kAppMyFaceResumeRequestTag")){//获取面试简历
            // The controller's list replaces ours, then the list view is shown and the pull mode
            // is reset.
            companyResumes = companyCtr.faceResumes;
            resumeAdapter.setList(companyResumes);
            resumeAdapter.notifyDataSetChanged();
            setViewState(2);
            setXListViewState();
        }else if(StringUtils.isEqual(requestTag, "kAppDeleteFaceResumeRequestTag")){//删除简历
            // After a delete, delete mode is left and page 1 is reloaded so the removed rows
            // disappear.
            setDeleteDismiss();
            loadData(1);
        }else if(StringUtils.isEqual(requestTag, "kAppUpdateFaceStatusRequestTag")){//设置简历状态
            CustormToast.showToast("设置成功");
            loadData(1);
        }
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if(StringUtils.isEqual(requestTag, "kAppMyFaceResumeRequestTag")){
            // Reads as count == 0 || (page == 1 && error empty). For example, 5 rows on page 1
            // with an empty error show the empty view, while 5 rows on page 2 keep the list.
            setViewState(resumeAdapter.getCount() == 0 || companyCtr.currentPage == 1 && StringUtils.isEmptyString(error) ? 1 : 2);
            setXListViewState();
        }else if(StringUtils.isEqual(requestTag, "kAppDeleteFaceResumeRequestTag")){
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("删除面试简历失败，请重试!");
            }
        }else if(StringUtils.isEqual(requestTag, "kAppUpdateFaceStatusRequestTag")){
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("设置失败，请重试!");
            }
        }
        dialog.dismiss();
    }

    /**
     * 设置列表状态
     */
    private void setXListViewState() {
        // BOTH allows pulling from the footer for the next page. With no more pages, only
        // pull-from-top refresh remains. onRefreshComplete ends any running refresh.
        pullRefreshListView.setMode(companyCtr.hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshListView.onRefreshComplete();
    }

    /**
     * 视图状态改变
     */
    private void setViewState(int state) {
        // 0 shows loading, 1 the empty text and 2 the list; any other value changes nothing.
        switch(state){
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

    /**
     * Job filter entries: "全部" with value "0" first, then one entry per job the controller holds.
     * Returns null when no job names are loaded.
     */
    public List<AppPopup> getResumeName() {
        List<AppJob> jobNames = companyCtr.jobNames;
        if(jobNames != null && jobNames.size()> 0){
            List<AppPopup> list = new ArrayList<AppPopup>();
            list.add(new AppPopup("全部", "0"));
            for (AppJob jobName : jobNames) {
                list.add(new AppPopup(jobName.pos_name, jobName.pos_id));
            }
            return list;
        }
        return null;
    }

    /**
     * Status entries. "全部" carries "-1", which ResumeStateSelectScrollListener turns back into an
     * empty filter.
     */
    public List<AppPopup> getResumeStateEdit(){
        List<AppPopup> edits = new ArrayList<AppPopup>();
        edits.add(new AppPopup("全部", "-1"));
        edits.add(new AppPopup("待面试", "0"));
        edits.add(new AppPopup("已入职", "1"));
        edits.add(new AppPopup("未入职", "2"));
        return edits;
    }

    class ResumeNameSelectScrollListener implements SelectScrollListener{

        @Override
        public void selectType(int type) {

            // A type of 0 clears the job filter; any other type is sent as the post id text.
            if(type == 0){
                postId = "";
            }else {
                postId = String.valueOf(type);
            }

            dialog.show();
            loadData(1);
        }
    }

    class ResumeStateSelectScrollListener implements SelectScrollListener{

        @Override
        public void selectType(int type) {

            // -1 clears the status filter; any other type, such as 0, 1 or 2, is sent as text.
            if(type == -1){
                resumeState = "";
            }else {
                resumeState = String.valueOf(type);
            }
            dialog.show();
            loadData(1);
        }
    }

    public List<AppPopup> getResumeEdit(){
        List<AppPopup> edits = new ArrayList<AppPopup>();
        edits.add(new AppPopup("删除简历", "1"));
        return edits;
    }

    class EditSelectScrollListener implements SelectScrollListener{

        @Override
        public void selectType(int type) {
            // Stores the chosen action and enters delete mode, showing the check boxes and the
            // action bar.
            selectType = type;
            resumeEditStateTv.setText(R.string.me_delete);
            if (resumeAdapter != null) {
                resumeAdapter.setCheckBoxVisable(true);
                resumeAdapter.notifyDataSetChanged();
            }
            checkLl.setVisibility(View.VISIBLE);
        }
    }

    class UpdateStateSelectScrollListener implements SelectTypeScrollListener{

        @Override
        public void selectType(int position, int type) {
            dialog.show();
            // position indexes companyResumes, the list last given to the adapter. type is the new
            // status passed on to the controller.
            companyCtr.sendUpdateFaceStatusRequest(companyResumes.get(position).id, type);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The page end pairs with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("MyFaceResumeActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyFaceResumeActivity");
        MobclickAgent.onResume(this);
    }

}
