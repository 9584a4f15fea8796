/*
 * Hosts two registration forms, worker and company, as tabs in one pager, and closes with
 * RESULT_OK once either registration succeeds. onCreate builds one controller per form and reads
 * the starting tab. It creates the form views before the pager, because initPagerView needs both
 * views to exist. Each form view gets the shared dialog and its own controller, and results reach
 * this activity's callbacks, which accept either registration tag.
 */
package com.selnozo.grw_e.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.TabPageView.TabPagerView;
import com.selnozo.grw_e.views.custorm.CompanyRegisterView;
import com.selnozo.grw_e.views.custorm.WorkerRegisterView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class RegisterActivity extends BaseActivity implements ActivityListener{
    private List<View> tabPagerList;
    private TabPagerView tabPagerView;
    private View workerView;
    private View companyView;
    /**
     * Selected tab: 0 for worker and 1 for company, matching the order in which views are added to
     * tabPagerList. The pager listener keeps it in step with swipes.
     */
    private int currIndex;
    private AppWorkerCtr userCtr;
    private AppCompanyCtr companyCtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);

        userCtr = new AppWorkerCtr(this);
        companyCtr = new AppCompanyCtr(this);

        // Defaults to 0, the worker tab, when the caller passes no REGISTER_TYPE; an extra of 1
        // opens the company tab instead.
        currIndex =getIntent().getIntExtra("REGISTER_TYPE",0);

        initTitle();
        initView();
        initPagerView();


    }

    private void initTitle() {
        setTitle(R.string.title_registration);
    }

    /**
     * Must run before initPagerView, which adds these two views to the pager. Both forms share the
     * inherited dialog.
     */
    private void initView(){
        workerView = new WorkerRegisterView(this,dialog,userCtr).getView();
        companyView =new CompanyRegisterView(this,dialog,companyCtr).getView();


    }
    private void initPagerView(){
        tabPagerView =(TabPagerView)findViewById(R.id.registerTabId);
        tabPagerList = new ArrayList<View>();
        // Tab titles pair by index with tabPagerList, so the worker title comes first and the
        // company title second.
        String[] tabNameList =new String[]{"工人注册","企业注册"};
        tabPagerList.add(workerView);
        tabPagerList.add(companyView);

        tabPagerView.initTabPagerView(this, tabNameList, tabPagerList);

        tabPagerView.setTabPagerViewLinstener(new TabPagerView.TabPagerViewLinstener() {
            @Override
            public void setOnPagerSelect(int page) {
                currIndex =page;
            }
        });
        // Applied after the pages are loaded and the listener is set, so the requested starting
        // tab is the one shown.
        tabPagerView.setCurrentItem(currIndex);

    }
    /**
     * Adds nothing beyond the base class handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Either tag counts as success; any other tag only dismisses the dialog.
        if(StringUtils.isEqual(requestTag,  "kAppRegisterUserRequestTag")||StringUtils.isEqual(requestTag,  "kAppRegisterCompanyRequestTag")){
            CustormToast.showToast("注册成功");
            // Tells the calling screen that registration succeeded.
            setResult(RESULT_OK);
            finish();
        }
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if(StringUtils.isEqual(requestTag,  "kAppRegisterUserRequestTag") ||StringUtils.isEqual(requestTag,  "kAppRegisterCompanyRequestTag")){
            // Shows the server's error text when present, otherwise a generic retry message.
            if(!StringUtils.isEmptyString(error))
                CustormToast.showToast(error);
            else
                CustormToast.showToast("注册失败，请重试!");
        }

        dialog.dismiss();
    }


}
