/*
 * Shows the details of one job passed in through the intent and lets the user send a typed online
 * inquiry about it. onCreate reads the job, builds the publish controller with this activity, then
 * fills the views. The confirm button leads to checkParams, which sends the request. The result
 * comes back through onAPIDataSuccess or onAPIDataFailure, which show a toast and close the shared
 * progress dialog.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.service.AppPublishCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class PublishOnlineActivity extends BaseActivity implements ActivityListener ,View.OnClickListener {


    /**
     * Job read from the intent extra; it may be null, in which case initView leaves the screen
     * unfilled and the button unwired.
     */
    private AppJob  job ;
    private AppPublishCtr publishCtr;
    private EditText publishEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_online_layout);

        // The key spelling must match the one the starting screen used; a missing extra yields
        // null here.
        job = (AppJob) getIntent().getSerializableExtra("JOB_DETIAL");
        publishCtr = new AppPublishCtr(this);

        initTitle();
        initView();

    }
    private void initTitle(){
        setTitle(R.string.title_publish_online);
    }
    private void initView(){
        // Without a job, publishEt stays null and the confirm button gets no listener, so
        // checkParams can never run against a null job or field.
        if(job!=null){
            final TextView comNameTv =(TextView)findViewById(R.id.comNameTvId);
            comNameTv.setText(job.com_name);
            final TextView posNameTv =(TextView)findViewById(R.id.posNameTvId);
            posNameTv.setText(job.pos_name);
            final TextView comAddressTv =(TextView)findViewById(R.id.comAddressTvId);
            comAddressTv.setText(job.fac_place);
            final TextView comSalaryTv =(TextView)findViewById(R.id.comSalaryTvId);
            comSalaryTv.setText(job.pos_salary);


            publishEt =(EditText)findViewById(R.id.publishEtId);

            findViewById(R.id.confirmBtnId).setOnClickListener(this);
        }
    }
    /**
     * Rejects empty input with a toast. Otherwise it shows the dialog before sending, so the
     * dialog covers the wait until one of the API callbacks dismisses it.
     */
    private void checkParams(){
        final String publishStr = publishEt.getText().toString();
        if(StringUtils.isEmptyString(publishStr)){
            CustormToast.showToast(R.string.input_job_wanted);
        }else{
            dialog.show();
            publishCtr.sendPublishAskInfo(job.pos_id,publishStr,0,2);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.confirmBtnId:
                checkParams();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PublishOnlineActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PublishOnlineActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Only the publish tag closes the screen, while the dialog is dismissed for any tag.
        if(StringUtils.isEqual(requestTag,  "kAppPublishsAskRequestTag")){
            CustormToast.showToast("网络咨询发布成功。");
            finish();
        }
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if(StringUtils.isEqual(requestTag,  "kAppPublishsAskRequestTag")){
            // Prefers the server's error text and falls back to a generic retry message when that
            // text is empty.
            if(!StringUtils.isEmptyString(error))
                CustormToast.showToast(error);
            else
                CustormToast.showToast("网络咨询发布失败，请重试!");
        }
        dialog.dismiss();
    }



}
