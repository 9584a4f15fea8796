/*
 * Shows the user's job applications in three tabs. Each tab has its own AppWorkerCtr and
 * InterviewFallView, so tab data and paging stay apart. currIndex picks which tab's controller,
 * view and jobs every load, refresh and delete works on, and switching tabs reloads page 1 for
 * that tab. List results come back by tag and are pushed into the current tab's view. Deletion is
 * a check-box mode entered from the title button, which only the third tab shows; the delete
 * itself is sent through the separate workerCtr.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.MyInterviewAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppApplyJob;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.InterviewPagerView;
import com.selnozo.grw_e.views.TabPageView.InterviewFallView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  我的面试
 */
public class MyInterviewActivity extends BaseActivity implements ActivityListener, View.OnClickListener{
    /**
     * Used only for delete requests; loads go through workerCtrs.
     */
    private AppWorkerCtr workerCtr;
    /**
     * One controller per tab, in the same order as the tabs.
     */
    private List<AppWorkerCtr> workerCtrs;
    private TextView titleRigthTv;
    /**
     * Index of the shown tab; starts at 0.
     */
    private int currIndex;//当前选中项

    private View checkLl;
    private CheckBox itemCb;

    private InterviewPagerView tabPagerView;
    private List<View> tabPagerList;
    private List<InterviewFallView> fallViews;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_interview_layout);

        workerCtr = new AppWorkerCtr(this);

        initTitle();
        initPagerView();
        // Loads page 1 of the first tab, whose type is 0.
        loadData(1,0);
    }

    private void initTitle() {
        findViewById(R.id.titleLeftTvId).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.titleNameTvId);
        titleTv.setText(R.string.title_me_interview);

        titleRigthTv = (TextView) findViewById(R.id.titleRigthTvId);
        titleRigthTv.setOnClickListener(this);
        titleRigthTv.setVisibility(View.GONE);
        titleRigthTv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.me_delete,0);
    }

    private void refreshTitle(){
        // The delete button appears only on the third tab (申请失败), and only once its controller
        // holds at least one job.
        if(currIndex == 2 && workerCtrs.get(currIndex).jobs != null && workerCtrs.get(currIndex).jobs.size() >0){
            titleRigthTv.setVisibility(View.VISIBLE);
        }else{
            titleRigthTv.setVisibility(View.GONE);
        }
    }

    private void initPagerView(){
        checkLl = findViewById(R.id.checkLlId);

        itemCb = (CheckBox) findViewById(R.id.itemCbId);
        itemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all acts only on the jobs of the current tab.
                List<AppApplyJob> jobs = fallViews.get(currIndex).jobs;
                MyInterviewAdapter interviewAdapter = fallViews.get(currIndex).interviewAdapter;
                for (AppApplyJob applyJob : jobs) {
                    applyJob.isCheck = isChecked;
                    interviewAdapter.setCheckBoxVisable(true);
                    interviewAdapter.notifyDataSetChanged();
                }
            }
        });

        findViewById(R.id.resumeEditStateTvId).setOnClickListener(this);
        findViewById(R.id.resumeEditCancelTvId).setOnClickListener(this);

        tabPagerView = (InterviewPagerView) findViewById(R.id.interviewTabId);
        tabPagerList = new ArrayList<View>();
        fallViews = new ArrayList<InterviewFallView>();
        workerCtrs = new ArrayList<AppWorkerCtr>();
        String[] tabNameList = {"全部申请", "未读申请", "申请失败"};

        int type;
        // Tab index maps to request type as 0→0, 1→2, 2→1. The type is stored in each fall view
        // and sent with its loads.
        for(int i=0;i<tabNameList.length;i++){
            type = i;
            AppWorkerCtr ctr = new AppWorkerCtr(this);
            workerCtrs.add(ctr);
            if(i == 1){
                type = 2;
            }else if(i == 2){
                type = 1;
            }
            InterviewFallView interviewFallView = new InterviewFallView(this, ctr, type, dialog);
            fallViews.add(interviewFallView);
            tabPagerList.add(interviewFallView.getView());
        }
        tabPagerView.initTabPagerView(this, tabNameList, tabPagerList);
        tabPagerView.setTabPagerViewLinstener(new InterviewPagerView.TabPagerViewLinstener() {
            @Override
            public void setOnPagerSelect(int position) {
                // A tab change reloads page 1 with that tab's type.
                currIndex = position;
                refreshCurrentView(true, true);
            }
        });
        tabPagerView.setCurrentItem(currIndex);
    }

    private void loadData(int page, int type) {
        // The request goes to the current tab's controller, so its reply fills that tab.
        workerCtrs.get(currIndex).sendGetMyApplyPositionRequest(page, type);
    }

    private void setDeleteDismiss(){
        // Unticked first: its listener shows the check boxes, which the loop below hides again.
        itemCb.setChecked(false);
        List<AppApplyJob> jobs = fallViews.get(currIndex).jobs;
        for (AppApplyJob applyJob : jobs) {
            applyJob.isCheck = false;
            fallViews.get(currIndex).interviewAdapter.setCheckBoxVisable(false);
            fallViews.get(currIndex).interviewAdapter.notifyDataSetChanged();
        }
        checkLl.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftTvId:
                finish();
                break;
            case R.id.resumeEditCancelTvId://取消按钮
                setDeleteDismiss();
                break;
            case R.id.resumeEditStateTvId:
                StringBuffer follIdStr = new StringBuffer();
                boolean noneChecked = true;
                // Ids come only from the current tab and are joined by "#", e.g. 7 and 9 give
                // "7#9".
                List<AppApplyJob> jobs = fallViews.get(currIndex).jobs;
                for (AppApplyJob applyJob : jobs) {
                    if(applyJob.isCheck){
                        if(noneChecked){
                            noneChecked = false;
                            follIdStr.append(applyJob.fol_id);
                        }else{
                            follIdStr.append("#").append(applyJob.fol_id);
                        }
                    }
                }
                // 是否未选中任何内容
                if (noneChecked) {
                    CustormToast.showToast("请选择你需要操作内容");
                    return;
                }
                // Sent through the shared workerCtr. On success, delete mode is left and the
                // current tab is reloaded.
                workerCtr.sendDeleteByUserRequest(follIdStr.toString());
                break;
            case R.id.titleRigthTvId:
                // Enters delete mode for the current tab's adapter, if that adapter exists.
                if (fallViews.get(currIndex).interviewAdapter != null) {
                    fallViews.get(currIndex).interviewAdapter.setCheckBoxVisable(true);
                    fallViews.get(currIndex).interviewAdapter.notifyDataSetChanged();
                }
                checkLl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * On a tab change, a page 1 load is started. Otherwise the current controller's jobs are
     * handed to the tab view, as happens after a load.
     */
    private void refreshCurrentView(boolean bTabChange, boolean bConnectNetwork){
        refreshTitle();
        AppWorkerCtr workerCtr = workerCtrs.get(currIndex);
        List<AppApplyJob> jobs = workerCtr.jobs;
        if(bTabChange){
            loadData(1,fallViews.get(currIndex).type);
        }else{
            fallViews.get(currIndex).refreshList(jobs);
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if(StringUtils.isEqual(requestTag, "kAppMyInterviewRequestTag")){//获取我的申请
            refreshCurrentView(false, false);
        }else if(StringUtils.isEqual(requestTag, "kAppDeleteByUserRequestTag")){//删除申请
            setDeleteDismiss();
            loadData(1,fallViews.get(currIndex).type);
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if(StringUtils.isEqual(requestTag, "kAppMyInterviewRequestTag")){
            // Even on failure, the view is refreshed with whatever jobs the controller holds.
            refreshCurrentView(false, false);
        }else if(StringUtils.isEqual(requestTag, "kAppDeleteByUserRequestTag")){
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("删除申请失败，请重试!");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page name paired with onPageStart in onResume.
        MobclickAgent.onPageEnd("MeInterviewActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MeInterviewActivity");
        MobclickAgent.onResume(this);
    }
}
